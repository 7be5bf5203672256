/*
 * Starts one server for the whole class against a local account site that knows five players, with
 * the config pointing at it and held tasks capturing what gets scheduled. The tests check the join
 * welcome, the scheduled account check with its warnings and kick for an unknown player, and the
 * leave broadcast with the marker cleanup. They also check the helmet rules that set the game mode
 * only in the besac_builders:besancon level.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.draretro.accounts.AccountSite;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.minecraft.PlayerActions;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 002: the account check at join, the leave message and the site helmet, with the account site stand-in on 127.0.0.1 (one server for the class, in target/test-run). */
class AccountsTest {

    /**
     * Captures scheduled tasks with their delays, so each test runs them by hand in order instead
     * of waiting.
     */
    static final TestRun.HeldTasks held = new TestRun.HeldTasks();
    static AccountSite site;
    static MinecraftServer server;

    /**
     * The UUID the game derives for an offline player: a name-based UUID of "OfflinePlayer:" plus
     * the name in UTF-8, so the records match the joining players.
     */
    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * The zone is a zone name, or false for a linked account without helmet rights, as in the last
     * record.
     */
    static JSONObject record(String name, Object zone) {
        return new JSONObject(Map.of("name", name, "minecraft_login", name, "minecraft_uuid", uuid(name), "helmet_permission", zone));
    }

    @BeforeAll
    static void start() throws Exception {
        // Empties the run folder first, since the config below is written to a path relative to
        // it.
        TestRun.emptyRunFolder();
        site = new AccountSite("draretro", "admin", "secret", new JSONArray(List.of(
                record("Alice", "Battant"), record("Carol", "Battant"), record("Frank", "Planoise"), record("Gina", "Planoise"), record("Hana", false))));
        // Port 0 lets the site take a free port, which is then written into the url key.
        int port = site.start(0);
        Files.createDirectories(Path.of("config"));
        // Each replace fills one empty key of the default config and needs that key to appear
        // exactly as the key, an equals sign and a newline.
        Files.writeString(Path.of("config/server.conf"), Constants.DEFAULT_SERVER_CONF_CONTENT
                .replace("login=\n", "login=admin\n").replace("password=\n", "password=secret\n")
                .replace("url=\n", "url=http://127.0.0.1:" + port + "\n").replace("db=\n", "db=draretro\n"));
        // Installed before the server starts, so tasks scheduled from the first join on are
        // captured.
        held.install();
        server = FabricLoaderStandIn.startServer(Path.of(""));
    }

    @AfterAll
    static void stop() {
        server.shutdown();
        site.stop();
    }

    /** A helmet as /give_besac_helmet gives it: a dyed leather helmet with that name and the zone in its lore. */
    static class_1799 helmet(String name, String zone) {
        // The display tag holds the JSON name, one lore line carrying the zone in square brackets,
        // and the colour value 16772608.
        class_2487 display = new class_2487();
        display.method_10582("Name", "{\"text\":\"" + name + "\",\"color\":\"yellow\",\"bold\":true,\"italic\":false}");
        class_2499 lore = new class_2499();
        lore.add("{\"text\":\"Zone de construction : [" + zone + "]\",\"color\":\"gray\",\"italic\":true,\"underlined\":false}");
        display.put("Lore", lore);
        display.put("color", 16772608);
        class_2487 nbt = new class_2487();
        nbt.put("display", display);
        class_1799 stack = new class_1799(class_1802.field_8267);
        stack.setNbt(nbt);
        return stack;
    }

    static void wear(class_3222 player, class_1799 stack) {
        // Sets the stack in slot class_1304.field_6169, then ticks once so the reaction to the
        // change runs before the assertions.
        player.method_5673(class_1304.field_6169, stack);
        server.tick();
    }

    static class_3222 joinIn(String name, String level) {
        class_3222 player = server.joinPlayer(name);
        // Moves the new player into the named level and ticks, then clears messages so the test
        // sees only what its own actions produce.
        player.moveTo(server.method_3847(class_1937.key(level)), 0.5, 64, 0.5, 0, 0);
        server.tick();
        player.messages.clear();
        return player;
    }

    @Test
    void linkedPlayerIsWelcomedOnly() {
        // Clears tasks left by earlier tests, since the server and the holder are shared across
        // the class.
        held.tasks.clear();
        class_3222 alice = server.joinPlayer("Alice");
        assertEquals(List.of("Welcome traveller called Alice !"), alice.messages);
        // The site is asked after the join, on the scheduler's thread, not during the server's tick.
        assertEquals(List.of(0L), held.tasks.stream().map(Map.Entry::getKey).toList());
        // Running the linked player's check schedules nothing more.
        held.tasks.remove(0).getValue().run();
        assertTrue(held.tasks.isEmpty());
    }

    @Test
    void unlinkedPlayerIsWarnedThenKicked() {
        held.tasks.clear();
        class_3222 bob = server.joinPlayer("Bob");
        assertEquals(List.of("Welcome traveller called Bob !"), bob.messages);
        // For an unknown player, the check schedules three tasks at 2, 5 and 35 seconds: a prompt,
        // a warning and the kick, with 35 − 5 = 30 matching the warning's delay.
        held.tasks.remove(0).getValue().run();
        assertEquals(List.of(2000L, 5000L, 35000L), held.tasks.stream().map(Map.Entry::getKey).toList());

        held.tasks.get(0).getValue().run();
        assertEquals("Pour jouer sur ce server, crée un compte sur voxelhub.example", bob.messages.get(1));
        held.tasks.get(1).getValue().run();
        assertTrue(bob.messages.get(2).endsWith("vous allez être déconnecté dans 30 secondes"), bob.messages.get(2));
        held.tasks.get(2).getValue().run();
        assertEquals("Créé un compte sur voxelhub.example", bob.disconnectReason().getString());
        // After the kick, the player is no longer among method_3760().players().
        assertFalse(server.method_3760().players().contains(bob));
    }

    @Test
    void leaveKillsMarkersAndSaysByeToEverybody() {
        class_3222 dave = server.joinPlayer("Dave");
        class_3222 erin = server.joinPlayer("Erin");
        // Clears the recorded command lines so only those run by the disconnect remain.
        server.method_3734().gameLines.clear();
        server.disconnect(dave, class_2561.method_43470("Disconnected"));
        // Leaving runs one kill of every marker entity in the Overworld and sends the goodbye to
        // the remaining players.
        assertEquals(List.of(new class_2170.GameLine("minecraft:overworld", "kill @e[type=minecraft:marker]")), server.method_3734().gameLines);
        assertEquals("bye bye Dave", erin.messages.get(erin.messages.size() - 1));
    }

    @Test
    void grantedSiteHelmetGivenAndWornFromTheConsoleGivesCreativeUntilTakenOff() throws Exception {
        class_3222 carol = joinIn("Carol", "besac_builders:besancon");
        // The helmet is given from the console and then worn. After a tick the mode is field_9220,
        // and the second wear call brings it back to field_9215.
        server.method_3734().method_44252(server.method_3739(), "give_besac_helmet Battant Carol");
        PlayerActions.command(server.method_3739(), "Carol wear");
        server.tick();
        assertEquals(class_1934.field_9220, carol.gameMode());
        assertEquals(List.of("Vous avez mis le casque de la zone : Battant"), carol.messages);
        PlayerActions.command(server.method_3739(), "Carol wear");
        server.tick();
        assertEquals(class_1934.field_9215, carol.gameMode());
    }

    @Test
    void otherHelmetRefusedZoneAndOtherDimensionChangeNoMode() {
        class_3222 frank = joinIn("Frank", "besac_builders:besancon");
        // The mode is set first so the later checks can see it left untouched.
        frank.method_7336(class_1934.field_9216);
        // A helmet whose name differs from the site helmet's changes nothing and sends no message,
        // even with the player's own zone.
        wear(frank, helmet("Casque", "Planoise"));
        assertEquals(class_1934.field_9216, frank.gameMode());
        // A site helmet for another zone is refused with a message and ends up off the head.
        wear(frank, helmet("Casque de chantier", "Battant"));
        assertEquals(List.of("Vous n'avez pas le droit de mettre ce casque"), frank.messages);
        assertTrue(frank.method_6118(class_1304.field_6169).method_7960());
        // A linked player whose zone field the site leaves empty (false) is refused too.
        class_3222 hana = joinIn("Hana", "besac_builders:besancon");
        wear(hana, helmet("Casque de chantier", "Battant"));
        assertEquals(List.of("Vous n'avez pas le droit de mettre ce casque"), hana.messages);

        // In the Overworld, even a site helmet with the player's own zone leaves the mode
        // unchanged and sends nothing.
        class_3222 gina = joinIn("Gina", "minecraft:overworld");
        gina.method_7336(class_1934.field_9216);
        wear(gina, helmet("Casque de chantier", "Planoise"));
        assertEquals(class_1934.field_9216, gina.gameMode());
        assertTrue(gina.messages.isEmpty());
    }
}
