/*
 * Starts a server through FabricLoaderStandIn in a freshly emptied run folder and checks what the
 * mod's start leaves behind: registry entries, the "draretro" item group, the root commands, the
 * config and world files with their default content, and the default coordinates. The first test
 * also joins a player and puts an item in slot class_1304.field_6169, checking that
 * HelmetChangeCallback reports that one change exactly once across two ticks. The second test
 * checks that shutting the server down drops a SchedulerService task that is still pending, and
 * that scheduling works again afterwards. Both tests begin with freshServer, so config and world
 * files written by one test are gone before the next one starts.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.CommandNode;

import fr.draretro.custom.ModBlockEntities;
import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.customEvent.HelmetChangeCallback;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import net.fabricmc.loader.standin.FabricLoaderStandIn;
import net.minecraft.class_1304;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** 002: the start and the scheduler's stop, through the mod as the loader stand-in starts it (the tests run in target/test-run). */
class ServerStartTest {

    /**
     * Deletes the config and world folders before the start, so the file checks below see only
     * what this start wrote. Path.of("") is the current directory, which the relative paths read
     * later also resolve against.
     */
    private static MinecraftServer freshServer() throws IOException {
        TestRun.emptyRunFolder();
        return FabricLoaderStandIn.startServer(Path.of(""));
    }

    @Test
    void loadsContentCommandsFilesAndMixin() throws IOException {
        MinecraftServer server = freshServer();

        // For each of the five ids, field_41178 must hold a class_1747 whose method_7711 is the
        // very same object (assertSame, not equals) held under that id in field_41175. The name
        // doubles as the failure message, so a failing id is reported by name.
        for (String name : List.of("teleporter", "sender_chest", "portal_besancon", "portal_creative", "portal_survival")) {
            class_2960 id = new class_2960("draretro", name);
            assertSame(class_7923.field_41175.method_10223(id), ((class_1747) class_7923.field_41178.method_10223(id)).method_7711(), name);
        }
        assertSame(ModBlocks.TELEPORTER, class_7923.field_41175.method_10223(new class_2960("draretro", "teleporter")));
        assertSame(ModBlockEntities.TELEPORTER_BLOCK_ENTITY, class_7923.field_41181.method_10223(new class_2960("draretro", "teleporter_be")));
        assertSame(ModBlockEntities.SENDER_CHEST_BLOCK_ENTITY, class_7923.field_41181.method_10223(new class_2960("draretro", "sender_chest_be")));

        class_1761 group = class_7923.field_44687.method_10223(new class_2960("draretro", "draretro"));
        assertEquals("Draretro", group.displayName().getString());
        // The list comparison is ordered and exact: the teleporter must come before the sender
        // chest, and no other entry may be present, including the three portal items registered
        // above.
        assertEquals(List.of(ModBlocks.TELEPORTER.method_8389(), ModBlocks.SENDER_CHEST.method_8389()),
                group.entries().stream().map(class_1799::method_7909).collect(Collectors.toList()));

        // Only the names of the root's direct children are collected into a set. Order and the
        // subcommands under each root are not checked, but any extra or missing root command makes
        // the assertion fail.
        Set<String> commands = server.method_3734().dispatcher().getRoot().getChildren().stream().map(CommandNode::getName).collect(Collectors.toSet());
        assertEquals(Set.of("blockzone", "blockzoneplus", "reloadconfig", "contentlog", "setpersonalchest", "saveinventory", "dropinventory",
                "tp_to_besancon", "tp_to_creative", "tp_to_survival", "setspawn", "deleteportals", "give_besac_helmet"), commands);

        // Each file is compared whole against its expected text. sender.json must be empty, while
        // upcoming_items.json must hold exactly an empty JSON object.
        assertEquals(Constants.DEFAULT_SERVER_CONF_CONTENT, Files.readString(Path.of("config/server.conf")));
        assertEquals("", Files.readString(Path.of("world/sender/sender.json")));
        assertEquals("{}", Files.readString(Path.of("world/sender/upcoming_items.json")));
        assertEquals(Constants.default_portal_json_content(Constants.BESANCON_DIMENSION_STRING), Files.readString(Path.of("world/portal/besancon.json")));
        assertEquals(Constants.default_portal_json_content(Constants.CREATIVE_DIMENSION_STRING), Files.readString(Path.of("world/portal/creatif.json")));
        assertEquals(Constants.default_portal_json_content(Constants.OVERWORLD_DIMENSION_STRING), Files.readString(Path.of("world/portal/overworld.json")));
        for (class_2338 pos : List.of(Constants.START_COORD, Constants.END_COORD, Constants.BESANCON_SPAWN, Constants.CREATIVE_SPAWN,
                Constants.RECEIVER_BUTTON_POS, Constants.LIGHT_LEVER_POS)) {
            // All six Constants positions must still equal (0, 0, 0) after a start from the
            // default config.
            assertEquals(new class_2338(0, 0, 0), pos);
        }

        // The mixin on the player's tick fires HelmetChangeCallback once per change of head item.
        class_3222 steve = server.joinPlayer("Steve");
        List<class_1799> worn = new ArrayList<>();
        HelmetChangeCallback.EVENT.register((player, previous, current) -> {
            if (player == steve) {
                worn.add(current);
            }
        });
        // Two ticks follow one change of head item, so exactly one recorded event proves the
        // second tick, with the same item still worn, fires nothing more.
        class_1799 helmet = new class_1799(class_1802.field_8267);
        steve.method_5673(class_1304.field_6169, helmet);
        server.tick();
        server.tick();
        assertEquals(List.of(helmet), worn);
        server.shutdown();
    }

    @Test
    void stoppingTheServerShutsTheSchedulerDown() throws Exception {
        MinecraftServer server = freshServer();
        AtomicBoolean ran = new AtomicBoolean();
        // The task is due 300 ms after scheduling. Shutdown comes right away, and the 600 ms sleep
        // is twice the delay, so a task still pending after shutdown would already have set ran by
        // the time it is checked.
        SchedulerService.schedule(() -> ran.set(true), 300, TimeUnit.MILLISECONDS);
        server.shutdown();
        Thread.sleep(600);
        assertFalse(ran.get());

        // A later server in the same JVM can schedule again.
        CountDownLatch later = new CountDownLatch(1);
        // After shutdown, SchedulerService must accept new work. The 10 ms task has to count the
        // latch down within the 5-second wait, or await returns false and the test fails.
        SchedulerService.schedule(later::countDown, 10, TimeUnit.MILLISECONDS);
        assertTrue(later.await(5, TimeUnit.SECONDS));
    }
}
