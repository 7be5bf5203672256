/*
 * Exercises the mod's block behaviour on a server started once for the class, under a server.conf
 * written in setup and with scheduled tasks held. Each test joins its own player, then places or
 * uses blocks through PlayerActions. It checks chat messages, the game lines the mod runs, blocks,
 * dropped item entities and the JSON files under world/. Since the server and world are shared,
 * each test keeps to its own player name and positions.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.blocks.block.SenderChest;
import fr.draretro.custom.blocks.entity.SenderChestBlockEntity;
import fr.draretro.custom.blocks.entity.TeleporterBlockEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.minecraft.Direction;
import net.minecraft.PlayerActions;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 002: the lever, receiver button, teleporter, sender chest, portals and chest placement, through the mod as the
 * loader stand-in starts it, on one server (the mod registers its block listeners at each start).
 * SchedulerService's executor keeps the tasks: a test runs a delayed one itself.
 */
class BlocksTest {
    /**
     * One holder serves the whole class, and TASKS is its list, so a test can clear it, count what
     * an action scheduled and run an entry by hand.
     */
    static final TestRun.HeldTasks HELD = new TestRun.HeldTasks();
    static final List<Map.Entry<Long, Runnable>> TASKS = HELD.tasks;
    /**
     * Both positions match lightLeverPos and receiverButtonPos as written into server.conf in
     * start; a lever or button one block off does nothing, as otherLeverAndOtherButtonDoNothing
     * checks.
     */
    static final class_2338 LEVER = new class_2338(2, 64, 2);
    static final class_2338 BUTTON = new class_2338(1, 64, 1);
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        TestRun.emptyRunFolder();
        Files.createDirectories(Path.of("config"));
        // Each replace fills one default entry. The receiving area spans x 10 to 12, y 64, z 20 to
        // 21, which receiver-button summons and drops on leaving Besançon both use, and portal
        // moves land on the Besançon spawn 0, 70, 0.
        Files.writeString(Path.of("config/server.conf"), Constants.DEFAULT_SERVER_CONF_CONTENT
                .replace("startCoord=0, 0, 0", "startCoord=10, 64, 20").replace("endCoord=0, 0, 0", "endCoord=12, 64, 21")
                .replace("besancon_spawn=0, 0, 0", "besancon_spawn=0, 70, 0")
                .replace("receiverButtonPos=0, 0, 0", "receiverButtonPos=1, 64, 1").replace("lightLeverPos=0, 0, 0", "lightLeverPos=2, 64, 2"));
        // Installed before the server starts, so tasks the mod schedules from then on land in
        // TASKS instead of running.
        HELD.install();
        server = FabricLoaderStandIn.startServer(Path.of(""));
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /**
     * Looks up the server level by its dimension id, such as minecraft:overworld or
     * besac_builders:besancon.
     */
    static class_3218 level(String id) { return server.method_3847(class_1937.key(id)); }

    static class_3222 join(String name, String level) {
        class_3222 player = server.joinPlayer(name);
        // Every test player starts at 0.5, 64, 0.5 of the given level, and clearing messages
        // afterwards keeps the join greeting out of the assertions.
        player.moveTo(level(level), 0.5, 64, 0.5, 0, 0);
        player.messages.clear();
        return player;
    }

    static void hold(class_3222 player, class_2248 block, int count) {
        // Overwrites slot 0 of the main inventory with count of the block's item, whatever was
        // there before.
        player.method_31548().field_7547.set(0, new class_1799(block.method_8389(), count));
    }

    /** The player places the block at pos, clicking the top of the block below. */
    static void place(class_3222 player, class_2248 block, class_2338 pos) {
        hold(player, block, 1);
        // The click goes to the block one below, on its top face, so the new block lands at pos:
        // placing at 5, 64, 5 clicks 5, 63, 5.
        PlayerActions.use(player, new class_2338(pos.method_10263(), pos.method_10264() - 1, pos.method_10260()), Direction.UP);
    }

    static List<String> dropsAt(class_3218 world, class_2338 pos) {
        // Keeps only item entities standing in pos and sorts their stack strings, so the check
        // ignores spawn order, giving for example ["1 draretro:teleporter", "64
        // minecraft:obsidian"].
        return world.entities.stream().filter(e -> e instanceof class_1542 && e.method_24515().equals(pos))
                .map(e -> ((class_1542) e).stack().toString()).sorted().collect(Collectors.toList());
    }

    /** A second (20 ticks) passes; a player stays in the block it walked into, touching it on every tick. */
    static void standStill() {
        for (int i = 0; i < 20; i++) {
            server.tick();
        }
    }

    /**
     * Paths are relative to world/, for example sender/sender.json.
     */
    static String read(String file) throws IOException { return Files.readString(Path.of("world", file)); }

    static JsonObject senderJson(String player) throws IOException {
        // Gson returns null here when sender.json has no entry for that name.
        return JsonParser.parseString(read("sender/sender.json")).getAsJsonObject().getAsJsonObject(player);
    }

    static List<String> linesSince(int from) {
        // Each game line starts with the dimension it ran in, as the assertions show; passing the
        // size taken before an action returns only the lines that action added.
        List<String> all = server.method_3734().gameLines.stream().map(Object::toString).collect(Collectors.toList());
        return all.subList(from, all.size());
    }

    @Test
    void lightLeverBroadcastsOnAndOff() {
        class_3222 lia = join("Lia", "minecraft:overworld");
        // The lever is set straight into the world at the configured position rather than placed
        // by a player.
        level("minecraft:overworld").method_8652(LEVER, class_2246.LEVER.defaultState(), 3);
        // The first use turns the lever on and the second turns it off, giving the two broadcasts
        // in that order.
        PlayerActions.use(lia, LEVER, Direction.UP);
        PlayerActions.use(lia, LEVER, Direction.UP);
        assertEquals(List.of("light are on !", "there is a dark place..."), lia.messages);
    }

    @Test
    void receiverButtonDeliversUpcomingItemsSkippingEmptyEntries() throws IOException {
        class_3222 rex = join("Rex", "minecraft:overworld");
        level("minecraft:overworld").method_8652(BUTTON, class_2246.STONE_BUTTON.defaultState(), 3);
        // Alex's empty entry must yield no summons, while Robin's 258 obsidian splits as 64 + 64 +
        // 64 + 64 + 2.
        Files.writeString(Path.of("world/sender/upcoming_items.json"), "{\"Alex\": {}, \"Robin\": {\"obsidian\": 258}}");
        int from = server.method_3734().gameLines.size();
        PlayerActions.use(rex, BUTTON, Direction.UP);

        // Five summons in Besançon, one block above the receiving area at y 65: four stacks of 64
        // on 10 20, 11 20, 12 20 and 10 21, then the remaining 2 back on 10 20.
        String item = "summon minecraft:item %s {Item:{id:\"minecraft:obsidian\", Count:%d}}";
        assertEquals(Stream.of(String.format(item, "10 65 20", 64), String.format(item, "11 65 20", 64), String.format(item, "12 65 20", 64),
                String.format(item, "10 65 21", 64), String.format(item, "10 65 20", 2)).map(l -> "besac_builders:besancon " + l).collect(Collectors.toList()), linesSince(from));
        // Delivery adds the 258 to Robin's sent total and leaves the upcoming file as an empty
        // object.
        assertEquals(258, senderJson("Robin").getAsJsonObject("sent").get("obsidian").getAsInt());
        assertEquals("{}", read("sender/upcoming_items.json"));
    }

    @Test
    void otherLeverAndOtherButtonDoNothing() throws IOException {
        class_3222 kim = join("Kim", "minecraft:overworld");
        class_3218 overworld = level("minecraft:overworld");
        // A lever and a button one block beside the configured positions must send nothing, run
        // nothing and leave the upcoming file as written.
        overworld.method_8652(new class_2338(3, 64, 2), class_2246.LEVER.defaultState(), 3);
        overworld.method_8652(new class_2338(3, 64, 1), class_2246.STONE_BUTTON.defaultState(), 3);
        Files.writeString(Path.of("world/sender/upcoming_items.json"), "{\"Robin\": {\"glass\": 3}}");
        int from = server.method_3734().gameLines.size();
        PlayerActions.use(kim, new class_2338(3, 64, 2), Direction.UP);
        PlayerActions.use(kim, new class_2338(3, 64, 1), Direction.UP);
        assertEquals(List.of(), kim.messages);
        assertEquals(List.of(), linesSince(from));
        assertEquals("{\"Robin\": {\"glass\": 3}}", read("sender/upcoming_items.json"));
    }

    @Test
    void teleporterPlacedRestoresOnStepAndOwnerBreaks() throws IOException {
        class_3222 steve = join("Steve", "minecraft:overworld");
        class_3218 overworld = level("minecraft:overworld");
        class_2338 pos = new class_2338(5, 64, 5);
        place(steve, ModBlocks.TELEPORTER, pos);
        // Placing records the personal chest as placed at the block's position and links the
        // teleporter to the placer.
        assertEquals("{\"placed\":true,\"position\":\"5, 64, 5\"}", senderJson("Steve").get("personal_chest").toString());
        TeleporterBlockEntity teleporter = (TeleporterBlockEntity) overworld.method_8321(pos);
        assertEquals("Steve", teleporter.getPlayerLinked());
        assertEquals(List.of("Téléporteur placé en 5/64/5"), steve.messages);

        hold(steve, class_2246.field_10540, 64);
        // Run from the console as Steve, saveinventory moves his 64 obsidian into his placed
        // teleporter, leaving his inventory empty.
        server.method_3734().method_44252(server.method_3739(), "execute as Steve run saveinventory");
        assertTrue(steve.method_31548().method_5442());
        // Stepping onto the teleporter's top face at y 65 puts the saved stack back in slot 0.
        PlayerActions.walkTo(steve, 5.5, 65, 5.5);
        assertEquals("64 minecraft:obsidian", steve.method_31548().method_5438(0).toString());

        // Saving again before the break puts the obsidian back into the teleporter. The owner's
        // break then drops the teleporter item and its 64 obsidian together and marks the record
        // not placed.
        server.method_3734().method_44252(server.method_3739(), "execute as Steve run saveinventory");
        PlayerActions.breakBlock(steve, pos);
        assertSame(class_2246.field_10124, overworld.method_8320(pos).method_26204());
        assertEquals(List.of("1 draretro:teleporter", "64 minecraft:obsidian"), dropsAt(overworld, pos));
        assertFalse(senderJson("Steve").getAsJsonObject("personal_chest").get("placed").getAsBoolean());
    }

    @Test
    void teleporterRefusedTwiceElsewhereAndToOthers() throws IOException {
        class_3222 alex = join("Alex", "minecraft:overworld");
        class_3222 bob = join("Bob", "minecraft:overworld");
        class_3218 overworld = level("minecraft:overworld");
        class_2338 first = new class_2338(7, 64, 5);
        class_2338 second = new class_2338(9, 64, 5);
        place(alex, ModBlocks.TELEPORTER, first);
        // A second teleporter by the same player is refused: the block does not stay, its item
        // drops where it stood, and the message names the first position 7/64/5.
        place(alex, ModBlocks.TELEPORTER, second);
        assertSame(class_2246.field_10124, overworld.method_8320(second).method_26204());
        assertEquals(List.of("1 draretro:teleporter"), dropsAt(overworld, second));
        assertTrue(alex.messages.contains("Téléporteur déjà placé en 7/64/5"));

        // Bob does not own Alex's teleporter, so his break leaves both the block and Alex's record
        // unchanged.
        PlayerActions.breakBlock(bob, first);
        assertSame(ModBlocks.TELEPORTER, overworld.method_8320(first).method_26204());
        assertEquals("{\"placed\":true,\"position\":\"7, 64, 5\"}", senderJson("Alex").get("personal_chest").toString());

        class_3218 besancon = level("besac_builders:besancon");
        bob.moveTo(besancon, 0.5, 64, 0.5, 0, 0);
        // Bob has no teleporter anywhere, so this refusal in Besançon comes from the dimension
        // itself.
        place(bob, ModBlocks.TELEPORTER, first);
        assertSame(class_2246.field_10124, besancon.method_8320(first).method_26204());
        assertEquals(List.of("1 draretro:teleporter"), dropsAt(besancon, first));
    }

    @Test
    void senderChestSendsOnRisingSignal() throws Exception {
        class_3222 sam = join("Sam", "minecraft:overworld");
        class_3218 overworld = level("minecraft:overworld");
        class_2338 pos = new class_2338(20, 64, 20);
        class_2338 lever = new class_2338(21, 64, 20);
        place(sam, ModBlocks.SENDER_CHEST, pos);
        SenderChestBlockEntity chest = (SenderChestBlockEntity) overworld.method_8321(pos);
        assertEquals(sam.method_5667(), chest.getPlayerId());
        assertEquals("Sam", chest.getPlayerLinked());
        // The two stacks of 64 and 10 obsidian make the 74 that the message and the sent total
        // report.
        chest.method_5447(0, new class_1799(class_2246.field_10540.method_8389(), 64));
        chest.method_5447(1, new class_1799(class_2246.field_10540.method_8389(), 10));
        overworld.method_8652(lever, class_2246.LEVER.defaultState(), 3);
        Thread.sleep(5);
        int from = server.method_3734().gameLines.size();
        // Switching the lever beside the chest on is the rising signal that triggers the send.
        PlayerActions.use(sam, lever, Direction.UP);

        List<String> lines = linesSince(from);
        assertEquals(6, lines.size());
        assertEquals("minecraft:overworld forceload add 20 20", lines.get(0));
        // The pattern accepts any cell with x 10 to 12 and z 20 to 21 at y 64, because the chosen
        // cell is not fixed.
        assertTrue(lines.get(2).matches("minecraft:overworld clone from minecraft:overworld 20 64 20 20 64 20 to besac_builders:besancon 1[0-2] 64 2[01]"), lines.get(2));
        // The backreference \1 makes the fill's second corner equal its first, so exactly the cell
        // that received the clone is cleared.
        assertTrue(lines.get(3).matches("besac_builders:besancon fill (1[0-2] 64 2[01]) \\1 minecraft:air destroy"), lines.get(3));
        assertEquals("minecraft:overworld forceload remove 20 20", lines.get(4));
        assertTrue(chest.method_5438(0).method_7960() && chest.method_5438(1).method_7960());
        // Sending empties both slots, reports the 74 obsidian with a five-minute wait, and sets
        // ON_COOLDOWN on the block state.
        assertEquals(List.of("Sam a envoyé au serveur: x74 Obsidian", "Prochain envoie possible dans 5 minutes"), sam.messages);
        assertEquals(74, senderJson("Sam").getAsJsonObject("sent").get("obsidian").getAsInt());
        assertTrue(overworld.method_8320(pos).method_11654(SenderChest.ON_COOLDOWN));

        // Saved and loaded again, as with its chunk, the chest keeps its next send date.
        SenderChestBlockEntity loaded = new SenderChestBlockEntity(pos, overworld.method_8320(pos));
        loaded.method_11014(chest.save());
        assertEquals(chest.getNextSentDate(), loaded.getNextSentDate());
    }

    @Test
    void senderChestCooldownOwnershipAndDimension() throws Exception {
        class_3222 tom = join("Tom", "minecraft:overworld");
        class_3222 una = join("Una", "minecraft:overworld");
        class_3218 overworld = level("minecraft:overworld");
        class_2338 pos = new class_2338(30, 64, 20);
        class_2338 lever = new class_2338(31, 64, 20);
        place(tom, ModBlocks.SENDER_CHEST, pos);
        SenderChestBlockEntity chest = (SenderChestBlockEntity) overworld.method_8321(pos);
        overworld.method_8652(lever, class_2246.LEVER.defaultState(), 3);
        Thread.sleep(5);
        // The first use switches the lever on and the second switches it off. The third use, a
        // rising edge again with 3 glass inside, must run no command and send no message.
        PlayerActions.use(tom, lever, Direction.UP);
        PlayerActions.use(tom, lever, Direction.UP);
        chest.method_5447(0, new class_1799(class_2246.field_10033.method_8389(), 3));
        tom.messages.clear();
        int from = server.method_3734().gameLines.size();
        PlayerActions.use(tom, lever, Direction.UP);
        assertEquals(List.of(), linesSince(from));
        assertEquals(List.of(), tom.messages);

        // A break by Una, who did not place the chest, and one by Tom while the cooldown lasts
        // both leave it in place.
        PlayerActions.breakBlock(una, pos);
        PlayerActions.breakBlock(tom, pos);
        assertSame(ModBlocks.SENDER_CHEST, overworld.method_8320(pos).method_26204());

        // Date 0 lies in the past, and the 20 ticks of standStill let the block state drop
        // ON_COOLDOWN. Only then does Tom's break remove the chest, dropping it together with its
        // 3 glass.
        chest.setNextSentDate(new Date(0));
        standStill();
        assertFalse(overworld.method_8320(pos).method_11654(SenderChest.ON_COOLDOWN));
        PlayerActions.breakBlock(tom, pos);
        assertSame(class_2246.field_10124, overworld.method_8320(pos).method_26204());
        assertEquals(List.of("1 draretro:sender_chest", "3 minecraft:glass"), dropsAt(overworld, pos));

        class_3218 besancon = level("besac_builders:besancon");
        tom.moveTo(besancon, 0.5, 64, 0.5, 0, 0);
        // A sender chest placed in Besançon does not stay.
        place(tom, ModBlocks.SENDER_CHEST, pos);
        assertSame(class_2246.field_10124, besancon.method_8320(pos).method_26204());
    }

    @Test
    void portalsRecordedAndWalkingInSavesAndTeleports() throws IOException {
        class_3222 pat = join("Pat", "minecraft:overworld");
        // The teleporter comes first because walking into a portal needs one. The two Besançon
        // portals are then numbered 1 and 2, in placement order, under their target in
        // portal/overworld.json.
        place(pat, ModBlocks.TELEPORTER, new class_2338(40, 64, 40));
        place(pat, ModBlocks.PORTAL_BESANCON, new class_2338(40, 64, 30));
        place(pat, ModBlocks.PORTAL_BESANCON, new class_2338(41, 64, 30));
        JsonObject portals = JsonParser.parseString(read("portal/overworld.json")).getAsJsonObject();
        assertEquals("{\"1\":\"40, 64, 30\",\"2\":\"41, 64, 30\"}", portals.get("besac_builders:besancon").toString());

        hold(pat, class_2246.field_10033, 3);
        // Clearing first leaves only what walking into the portal schedules.
        TASKS.clear();
        PlayerActions.walkTo(pat, 40.5, 64, 30.5);
        standStill();
        assertTrue(pat.method_31548().method_5442());
        // Entering the portal saves the 3 glass into teleporter slot 0 and switches the game mode
        // at once. The move itself is one held task, keyed 1000, which the test runs by hand.
        assertEquals("3 minecraft:glass", ((TeleporterBlockEntity) level("minecraft:overworld").method_8321(new class_2338(40, 64, 40))).method_5438(0).toString());
        assertSame(class_1934.field_9220, pat.gameMode());
        assertEquals(1, TASKS.size());
        assertEquals(1000, TASKS.get(0).getKey());
        TASKS.get(0).getValue().run();
        assertSame(level("besac_builders:besancon"), pat.method_5770());
        // Running it puts Pat in Besançon on the configured spawn 0, 70, 0.
        assertEquals(new class_2338(0, 70, 0), pat.method_24515());
    }

    @Test
    void portalsRefusedInTheirTargetNeedATeleporterAndDropWhenLeavingBesancon() throws IOException {
        class_3222 nia = join("Nia", "minecraft:overworld");
        // Each pair is a portal and its own target dimension. Placed there, the portal must not
        // stay and must leave all three portal files as they were.
        for (var refused : List.of(List.of(ModBlocks.PORTAL_BESANCON, "besac_builders:besancon"),
                List.of(ModBlocks.PORTAL_CREATIVE, "besac_builders:creatif"), List.of(ModBlocks.PORTAL_SURVIVAL, "minecraft:overworld"))) {
            class_3218 world = level((String) refused.get(1));
            // The three files concatenated serve as one snapshot to compare after the placement.
            String before = read("portal/overworld.json") + read("portal/besancon.json") + read("portal/creatif.json");
            nia.moveTo(world, 0.5, 64, 0.5, 0, 0);
            place(nia, (class_2248) refused.get(0), new class_2338(60, 64, 60));
            assertSame(class_2246.field_10124, world.method_8320(new class_2338(60, 64, 60)).method_26204(), refused.toString());
            assertEquals(before, read("portal/overworld.json") + read("portal/besancon.json") + read("portal/creatif.json"));
        }

        class_3218 overworld = level("minecraft:overworld");
        nia.moveTo(overworld, 0.5, 64, 0.5, 0, 0);
        place(nia, ModBlocks.PORTAL_CREATIVE, new class_2338(62, 64, 60));
        nia.messages.clear();
        TASKS.clear();
        // Without a teleporter, walking into the creative portal only answers with the message:
        // nothing is scheduled and the mode is field_9215.
        PlayerActions.walkTo(nia, 62.5, 64, 60.5);
        assertEquals(List.of("Tu doit d'abord poser un téléporteur"), nia.messages);
        assertEquals(List.of(), TASKS);
        assertSame(class_1934.field_9215, nia.gameMode());

        class_3218 besancon = level("besac_builders:besancon");
        // From Besançon, both the creative and the survival portal drop the carried 5 glass in the
        // receiving area and schedule one move.
        for (class_2248 portal : List.of(ModBlocks.PORTAL_CREATIVE, ModBlocks.PORTAL_SURVIVAL)) {
            nia.moveTo(besancon, 0.5, 64, 0.5, 0, 0);
            place(nia, portal, new class_2338(64, 64, 60));
            hold(nia, class_2246.field_10033, 5);
            // The entity count taken before walking in indexes the first new entity, which must be
            // the drop.
            int before = besancon.entities.size();
            TASKS.clear();
            PlayerActions.walkTo(nia, 64.5, 64, 60.5);
            standStill();
            assertEquals(1, TASKS.size(), portal.toString());
            assertTrue(nia.method_31548().method_5442(), portal.toString());
            class_1542 dropped = (class_1542) besancon.entities.get(before);
            assertEquals("5 minecraft:glass", dropped.stack().toString());
            assertTrue(dropped.getX() >= 10 && dropped.getX() <= 12 && dropped.getY() == 64 && dropped.getZ() >= 20 && dropped.getZ() <= 21);
            // Removing the portal lets the next round place its own at the same spot.
            besancon.method_8650(new class_2338(64, 64, 60), false);
        }
    }

    @Test
    void placingAChestTellsWhere() {
        class_3222 cid = join("Cid", "minecraft:overworld");
        place(cid, class_2246.field_10034, new class_2338(70, 64, 70));
        // The chest message does not come at placement but after the next server tick.
        assertEquals(List.of(), cid.messages);
        server.tick();
        assertEquals(List.of("Chest placed at 70, 64, 70"), cid.messages);
    }
}
