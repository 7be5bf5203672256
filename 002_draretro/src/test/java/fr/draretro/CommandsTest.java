/*
 * Each test starts its own server in the emptied run folder and joins Steve at op level 4. It runs
 * mod commands either as Steve, whose feedback lands in his messages, or from the console, often
 * through execute. Results are checked on blocks, entities, inventories, game modes, the Constants
 * fields and the files server.conf, sender.json and the portal JSON. Before the command under
 * test, conf edits a key of server.conf and reloads it so the Constants hold the new value.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.blocks.entity.TeleporterBlockEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 002: the commands, through the mod as the loader stand-in starts it (run in target/test-run). */
class CommandsTest {
    private static final String BESANCON = "besac_builders:besancon";
    private static final String CREATIF = "besac_builders:creatif";
    /**
     * Relative to the run folder; conf edits it, and the setspawn tests read it back.
     */
    private static final Path CONF = Path.of("config/server.conf");

    private MinecraftServer server;
    private class_3222 steve;

    @BeforeEach
    void start() throws IOException {
        TestRun.emptyRunFolder();
        server = FabricLoaderStandIn.startServer(Path.of(""));
        steve = server.joinPlayer("Steve");
        // reloadconfig needs this level: at level 3 it returns 0, as
        // reloadconfigReadsTheEditedCoordinates shows.
        steve.setOpLevel(4);
        // Clearing drops the join greeting, so each test sees only its command's feedback.
        steve.messages.clear();
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    /** Runs the line as Steve (his feedback lands in his messages). */
    private int run(String command) {
        // Returns the command's result: 1 where the tests expect success, 0 where the command
        // refuses.
        return server.method_3734().method_44252(steve.method_5671(), command);
    }

    private int console(String command) {
        // The server's own source, used for commands that name another player or run through
        // execute in or as.
        return server.method_3734().method_44252(server.method_3739(), command);
    }

    private class_3218 level(String id) {
        return server.method_3847(class_1937.key(id));
    }

    private void set(class_3218 level, int x, int y, int z, class_2248 block) {
        level.method_8652(new class_2338(x, y, z), block.defaultState(), 3);
    }

    private static class_1799 stack(class_2248 block, int count) {
        return new class_1799(block.method_8389(), count);
    }

    /** Edits server.conf's key as an admin would, then /reloadconfig. */
    private void conf(String key, String value) throws IOException {
        // The regex key=.* stops at the line end, so the whole old value is replaced:
        // conf("startCoord", "10, 60, 10") turns startCoord=0, 0, 0 into startCoord=10, 60, 10. A
        // key absent from the file leaves it unchanged.
        Files.writeString(CONF, Files.readString(CONF).replaceAll(key + "=.*", key + "=" + value));
        // Reloading at once makes the Constants hold the new value before the test goes on.
        assertEquals(1, console("reloadconfig"));
    }

    private JsonObject personalChest(String name) throws IOException {
        JsonObject sender = JsonParser.parseString(Files.readString(Path.of("world/sender/sender.json"))).getAsJsonObject();
        return sender.getAsJsonObject(name).getAsJsonObject("personal_chest");
    }

    /** A teleporter at 4 64 4 of the overworld, made Steve's personal chest by /setpersonalchest. */
    private TeleporterBlockEntity steveTeleporter() {
        set(server.method_30002(), 4, 64, 4, ModBlocks.TELEPORTER);
        // The console links the teleporter to Steve, which also records his personal chest as
        // placed at 4, 64, 4.
        assertEquals(1, console("setpersonalchest 4 64 4 Steve"));
        return (TeleporterBlockEntity) server.method_30002().method_8321(new class_2338(4, 64, 4));
    }

    private void moveSteve(String level, double x, double y, double z) {
        // Moves Steve straight into the level at the exact coordinates, without going through a
        // mod command.
        steve.method_14251(level(level), x, y, z, 0, 0);
    }

    private void assertAt(String level, double x, double y, double z) {
        assertSame(level(level), steve.method_5770());
        // Coordinates are compared exactly, so a block spawn must arrive at its centre, for
        // example 10.5 and -5.5 for x 10 and z -6.
        assertEquals(List.of(x, y, z), List.of(steve.getX(), steve.getY(), steve.getZ()));
    }

    @Test
    void blockzoneCountsEachTypeAndTheVolume() {
        class_3218 overworld = server.method_30002();
        set(overworld, 1, 64, 0, class_2246.field_10540);
        set(overworld, 0, 65, 1, class_2246.field_10540);
        set(overworld, 2, 64, 1, class_2246.field_10033);

        // The corners, given high to low, span x 0 to 2, y 64 to 65 and z 0 to 1: 3 × 2 × 2 = 12
        // blocks, of which 2 are obsidian, 1 glass and 9 air.
        assertEquals(1, run("blockzone 2 65 1 0 64 0"));

        // The type lines may come in any order, hence the set, but the total must come last.
        assertEquals(Set.of("Block: Obsidian, Count: 2", "Block: Glass, Count: 1", "Block: Air, Count: 9", "Total blocks: 12"), Set.copyOf(steve.messages));
        assertEquals("Total blocks: 12", steve.messages.get(3));
    }

    @Test
    void blockzoneplusListsEachPositionWithItsBlock() {
        set(server.method_30002(), 0, 65, 0, class_2246.field_10540);

        // The lower block is listed first, although the first corner given is the upper one.
        assertEquals(1, run("blockzoneplus 0 65 0 0 64 0"));

        assertEquals(List.of("Block: Air, Position: 0, 64, 0", "Block: Obsidian, Position: 0, 65, 0"), steve.messages);
    }

    @Test
    void reloadconfigReadsTheEditedCoordinates() throws IOException {
        Files.writeString(CONF, Files.readString(CONF).replace("startCoord=0, 0, 0", "startCoord=5, 70, -3"));
        // At op level 3 the command is refused with 0, and START_COORD keeps 0, 0, 0 despite the
        // edited file.
        steve.setOpLevel(3);
        assertEquals(0, run("reloadconfig"));
        assertEquals(new class_2338(0, 0, 0), Constants.START_COORD);

        steve.setOpLevel(4);
        assertEquals(1, run("reloadconfig"));

        assertEquals(new class_2338(5, 70, -3), Constants.START_COORD);
        assertEquals("Configuration reloaded.", steve.messages.get(steve.messages.size() - 1));
    }

    @Test
    void contentlogListsAChestsStacks() {
        set(server.method_30002(), 3, 64, 3, class_2246.field_10034);
        class_2595 chest = (class_2595) server.method_30002().method_8321(new class_2338(3, 64, 3));
        // Slots 0 and 26 are the first and last of the chest's 27; each stack gives one line with
        // its count, and the empty slots give none.
        chest.method_5447(0, stack(class_2246.field_10540, 5));
        chest.method_5447(26, stack(class_2246.field_10033, 2));

        assertEquals(1, run("contentlog 3 64 3"));

        assertEquals(Set.of("Block: Obsidian, Count: 5", "Block: Glass, Count: 2"), Set.copyOf(steve.messages));
        assertEquals(2, steve.messages.size());
    }

    @Test
    void setpersonalchestLinksTheTeleporterAndRecordsIt() throws IOException {
        set(server.method_30002(), 4, 64, -4, ModBlocks.TELEPORTER);

        // Steve names Alex, so the link and the record go to Alex rather than to the player
        // running the command.
        assertEquals(1, run("setpersonalchest 4 64 -4 Alex"));

        assertEquals("Alex", ((TeleporterBlockEntity) server.method_30002().method_8321(new class_2338(4, 64, -4))).getPlayerLinked());
        assertEquals(JsonParser.parseString("{\"placed\":true,\"position\":\"4, 64, -4\"}"), personalChest("Alex"));
        assertEquals(List.of("Personal chest set for player Alex"), steve.messages);
    }

    @Test
    void contentlogAndSetpersonalchestOnAnyOtherBlock() throws IOException {
        set(server.method_30002(), 3, 64, 3, class_2246.field_10540);

        // On obsidian, contentlog answers that nothing was found, while setpersonalchest still
        // returns 1, sends no message and leaves sender.json an empty file.
        assertEquals(1, run("contentlog 3 64 3"));
        assertEquals(1, run("setpersonalchest 3 64 3 Alex"));

        assertEquals(List.of("No blocks found in the specified region."), steve.messages);
        assertEquals("", Files.readString(Path.of("world/sender/sender.json")));
    }

    @Test
    void saveinventoryMovesEverySlotIntoThePlacedTeleporter() {
        TeleporterBlockEntity teleporter = steveTeleporter();
        class_1661 inventory = steve.method_31548();
        // Main slots 0 to 35 hold 1 to 36 obsidian, so each stack can be recognised in the same
        // teleporter slot.
        for (int slot = 0; slot < 36; slot++) {
            inventory.field_7547.set(slot, stack(class_2246.field_10540, slot + 1));
        }
        class_1799 helmet = new class_1799(class_1802.field_8267);
        // Armor slot 3 must end in teleporter slot 39 (36 + 3) and the offhand stack in slot 40,
        // after the 36 main slots.
        inventory.field_7548.set(3, helmet);
        inventory.field_7544.set(0, stack(class_2246.field_10033, 7));

        assertEquals(1, run("saveinventory"));

        assertTrue(inventory.method_5442());
        for (int slot = 0; slot < 36; slot++) {
            assertEquals(slot + 1, teleporter.getItems().get(slot).method_7947());
        }
        assertSame(class_1802.field_8267, teleporter.getItems().get(39).method_7909());
        assertEquals("7 minecraft:glass", teleporter.getItems().get(40).toString());
    }

    @Test
    void saveinventoryWithAPersonalChestRecordedButNotPlaced() throws IOException {
        steve.method_31548().field_7547.set(0, stack(class_2246.field_10540, 1));

        // Steve has no record yet: the command records one, not placed, then answers as for it.
        assertEquals(0, run("saveinventory"));

        // The new record has placed false and the position "0,0,0" without spaces, and the item
        // stays in slot 0.
        assertEquals(JsonParser.parseString("{\"placed\":false,\"position\":\"0,0,0\"}"), personalChest("Steve"));
        assertEquals(List.of("You have to place your personal chest first."), steve.messages);
        assertEquals(1, steve.method_31548().field_7547.get(0).method_7947());
    }

    @Test
    void dropinventoryDropsEveryStackAtOnePointOfTheReceivingArea() throws IOException {
        // The area spans x 10 to 14, y 60, z 10 to 12. All three stacks must fall on one point
        // inside it, and the inventory must end empty.
        conf("startCoord", "10, 60, 10");
        conf("endCoord", "14, 60, 12");
        class_1661 inventory = steve.method_31548();
        inventory.field_7547.set(5, stack(class_2246.field_10540, 9));
        inventory.field_7548.set(0, stack(class_2246.field_10033, 2));
        inventory.field_7544.set(0, stack(class_2246.field_10034, 1));

        // execute in chooses the dimension the drops land in, and as Steve chooses whose inventory
        // is emptied.
        assertEquals(1, console("execute in " + BESANCON + " as Steve run dropinventory"));

        List<class_1542> items = level(BESANCON).entities.stream().map(class_1542.class::cast).collect(Collectors.toList());
        assertEquals(List.of("9 minecraft:obsidian", "2 minecraft:glass", "1 minecraft:chest"), items.stream().map(i -> i.stack().toString()).collect(Collectors.toList()));
        assertEquals(1, items.stream().map(i -> List.of(i.getX(), i.getY(), i.getZ())).distinct().count());
        class_1542 item = items.get(0);
        assertTrue(item.getX() >= 10 && item.getX() <= 14 && item.getY() == 60 && item.getZ() >= 10 && item.getZ() <= 12, item.method_24515().method_23854());
        assertTrue(inventory.method_5442());

        // Corners the other way round, below zero: the drops fall on both blocks of the area and nowhere else.
        conf("startCoord", "-3, 60, -10");
        conf("endCoord", "-3, 60, -11");
        // Thirty single drops follow; skip(3) leaves out the three from above. The remaining
        // positions must be exactly the two cells -3, 60, -10 and -3, 60, -11, at whole
        // coordinates.
        for (int i = 0; i < 30; i++) {
            inventory.field_7547.set(0, stack(class_2246.field_10540, 1));
            console("execute in " + BESANCON + " as Steve run dropinventory");
        }
        assertEquals(Set.of(List.of(-3.0, 60.0, -10.0), List.of(-3.0, 60.0, -11.0)), level(BESANCON).entities.stream().skip(3)
                .map(e -> List.of(e.getX(), e.getY(), e.getZ())).collect(Collectors.toSet()));
    }

    /**
     * Polls every 100 ms, up to 50 times (about 5 seconds), because the later mode change does not
     * happen within the command.
     */
    private void awaitMode(class_1934 mode) throws InterruptedException {
        for (int i = 0; i < 50 && steve.gameMode() != mode; i++) {
            Thread.sleep(100);
        }
        assertEquals(mode, steve.gameMode());
    }

    @Test
    void tpToBesanconWithATeleporterGoesToTheSpawnThenAdventure() throws Exception {
        // Spawn 10, 80, -6 puts Steve at 10.5, 80, -5.5. His mode is field_9215 at once and
        // becomes field_9216 later.
        conf("besancon_spawn", "10, 80, -6");
        steveTeleporter();

        assertEquals(1, run("tp_to_besancon"));

        assertAt(BESANCON, 10.5, 80, -5.5);
        assertEquals("You have been teleported to " + BESANCON, steve.messages.get(steve.messages.size() - 1));
        assertEquals(class_1934.field_9215, steve.gameMode());
        awaitMode(class_1934.field_9216);
    }

    @Test
    void tpFromAVanillaDimensionWithoutATeleporterOnlySetsTheMode() {
        // Without a teleporter, both commands return 0, set the mode to field_9215 and leave Steve
        // where he joined, with the placement message.
        run("gamemode creative Steve");
        assertEquals(0, run("tp_to_besancon"));
        assertEquals(class_1934.field_9215, steve.gameMode());

        run("gamemode creative Steve");
        assertEquals(0, run("tp_to_creative"));
        assertEquals(class_1934.field_9215, steve.gameMode());

        assertAt("minecraft:overworld", 0.5, 64, 0.5);
        assertEquals("Tu doit d'abord poser un t\u00e9l\u00e9porteur", steve.messages.get(steve.messages.size() - 1));
    }

    @Test
    void tpBetweenTheBuildDimensionsAndBackAboveThePersonalChest() throws Exception {
        conf("besancon_spawn", "10, 80, -6");
        // Creative spawn -3, 70, 2 gives the arrival point -2.5, 70, 2.5.
        conf("creative_spawn", "-3, 70, 2");
        steveTeleporter();
        class_1661 inventory = steve.method_31548();

        assertEquals(1, run("tp_to_creative"));
        assertAt(CREATIF, -2.5, 70, 2.5);
        inventory.field_7547.set(0, stack(class_2246.field_10540, 1));
        // Going from the creative dimension to Besançon empties the inventory.
        assertEquals(1, run("tp_to_besancon"));
        assertAt(BESANCON, 10.5, 80, -5.5);
        assertTrue(inventory.method_5442(), "leaving the creative dimension clears the inventory");

        inventory.field_7547.set(0, stack(class_2246.field_10540, 1));
        // Going the other way, from Besançon to the creative dimension, the item stays.
        assertEquals(1, run("tp_to_creative"));
        assertEquals(1, inventory.field_7547.get(0).method_7947());
        // tp_to_survival lands one block above the teleporter at 4, 64, 4, at 4.5, 65, 4.5. It
        // empties the inventory when coming from the creative dimension, but not when coming from
        // Besançon, as the last part shows.
        assertEquals(1, run("tp_to_survival"));
        assertAt("minecraft:overworld", 4.5, 65, 4.5);
        assertTrue(inventory.method_5442());

        moveSteve(BESANCON, 1.5, 70, 1.5);
        inventory.field_7547.set(0, stack(class_2246.field_10540, 1));
        assertEquals(1, run("tp_to_survival"));
        assertAt("minecraft:overworld", 4.5, 65, 4.5);
        assertEquals(1, inventory.field_7547.get(0).method_7947());
    }

    @Test
    void tpToTheDimensionAlreadyInDoesNothing() throws Exception {
        // Each command targets the dimension Steve is already in. All of them return 1, yet after
        // 3.5 seconds he is where he was, still spectator, with no message.
        run("gamemode spectator Steve");
        steve.messages.clear();

        assertEquals(1, run("tp_to_survival"));
        moveSteve(BESANCON, 1.5, 70, 1.5);
        assertEquals(1, run("tp_to_besancon"));
        moveSteve(CREATIF, 1.5, 70, 1.5);
        assertEquals(1, run("tp_to_creative"));

        Thread.sleep(3500);
        assertAt(CREATIF, 1.5, 70, 1.5);
        assertEquals(class_1934.SPECTATOR, steve.gameMode());
        assertEquals(List.of(), steve.messages);
    }

    @Test
    void setspawnInTheBesanconStoresTheSpawn() throws IOException {
        // Position 7.5, 81, -2.5 is floored to 7, 81, -3, both in BESANCON_SPAWN and in the
        // besancon_spawn line of server.conf.
        moveSteve(BESANCON, 7.5, 81, -2.5);

        assertEquals(1, run("setspawn"));

        assertEquals(new class_2338(7, 81, -3), Constants.BESANCON_SPAWN);
        assertTrue(Files.readString(CONF).contains("\nbesancon_spawn=7, 81, -3\n"));
        assertEquals(List.of("Spawn set."), steve.messages);
    }

    @Test
    void setspawnInTheCreativeDimensionAndElsewhere() throws IOException {
        // -1.5, 70, 3.5 floors to -2, 70, 3 for the creative spawn.
        moveSteve(CREATIF, -1.5, 70, 3.5);
        assertEquals(1, run("setspawn"));
        assertEquals(new class_2338(-2, 70, 3), Constants.CREATIVE_SPAWN);
        String conf = Files.readString(CONF);
        assertTrue(conf.contains("\ncreative_spawn=-2, 70, 3\n"));

        // In the nether the command still answers "Spawn set.", but neither server.conf nor either
        // spawn changes.
        moveSteve("minecraft:the_nether", 9.5, 70, 9.5);
        assertEquals(1, run("setspawn"));
        assertEquals(conf, Files.readString(CONF));
        assertEquals(new class_2338(-2, 70, 3), Constants.CREATIVE_SPAWN);
        assertEquals(new class_2338(0, 0, 0), Constants.BESANCON_SPAWN);
        assertEquals(List.of("Spawn set.", "Spawn set."), steve.messages);
    }

    @Test
    void deleteportalsRemovesThemAndRenumbersTheRest() throws IOException {
        class_3218 besancon = level(BESANCON);
        StringBuilder portals = new StringBuilder();
        // Five creative portals at x 1 to 5 are recorded under besac_builders:creatif as 1 to 5,
        // next to an overworld entry.
        for (int n = 1; n <= 5; n++) {
            set(besancon, n, 64, 1, ModBlocks.PORTAL_CREATIVE);
            portals.append(n == 1 ? "" : ",").append("\"").append(n).append("\":\"").append(n).append(", 64, 1\"");
        }
        Path file = Path.of("world/portal/besancon.json");
        Files.writeString(file, "{\"minecraft:overworld\":{\"1\":\"9, 64, 9\"},\"besac_builders:creatif\":{" + portals + "}}");

        // The list "1, 3-4, 9" names portals 1, 3 and 4, plus 9, which does not exist. The blocks
        // of 1, 3 and 4 must be removed.
        assertEquals(1, console("execute in " + BESANCON + " run deleteportals " + CREATIF + " \"1, 3-4, 9\""));

        for (int n = 1; n <= 5; n++) {
            assertSame(n == 2 || n == 5 ? ModBlocks.PORTAL_CREATIVE : class_2246.field_10124, besancon.method_8320(new class_2338(n, 64, 1)).method_26204(), "portal " + n);
        }
        // The surviving portals 2 and 5 are renumbered 1 and 2, and the overworld entry is
        // untouched.
        assertEquals(JsonParser.parseString("{\"minecraft:overworld\":{\"1\":\"9, 64, 9\"},\"besac_builders:creatif\":{\"1\":\"2, 64, 1\",\"2\":\"5, 64, 1\"}}"),
                JsonParser.parseString(Files.readString(file)));
    }

    @Test
    void giveBesacHelmetGivesTheNamedDyedHelmetWithTheZone() {
        class_3222 alex = server.joinPlayer("Alex");
        // Alex's selected slot 1 is occupied, yet his helmet is checked in slot 0, as Steve's is.
        alex.method_31548().selectedSlot = 1;
        alex.method_31548().field_7547.set(1, stack(class_2246.field_10540, 1));

        assertEquals(1, run("give_besac_helmet Nord"));
        assertEquals(1, console("give_besac_helmet Sud Alex"));

        // Each helmet is compared by its item tag (method_7969) against AccountsTest.helmet built
        // with the same name and zone.
        assertEquals(AccountsTest.helmet("Casque de chantier", "Nord").method_7969(), steve.method_31548().method_5438(0).method_7969());
        assertEquals(AccountsTest.helmet("Casque de chantier", "Sud").method_7969(), alex.method_31548().method_5438(0).method_7969());
        assertTrue(steve.messages.contains("Gave 1 [Casque de chantier] to Steve"));
    }
}
