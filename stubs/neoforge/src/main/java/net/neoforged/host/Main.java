// Stand-in for the NeoForge 21.1 dedicated server launcher: loads the mods, starts a plain server, reads the console.
package net.neoforged.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public final class Main {
    /** The levels of the server: the game's three and the two the server's datapack adds. */
    public static final List<ResourceKey<Level>> LEVELS = List.of(Level.OVERWORLD, Level.NETHER, Level.END,
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("besac_builders", "besancon")),
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("besac_builders", "creatif")));
    private static final long TICK_MILLIS = 50;

    private Main() {}

    /** Arguments: the names of the players who join. Console lines are read from standard input; stop (or its end) ends. */
    public static void main(String[] args) throws InterruptedException {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer(LEVELS);
        server.start();
        for (String name : args) {
            server.join(name);
        }
        server.showOnConsole("Done: " + args.length + " player(s) on line; type a command, execute as <player> run <command>, or stop");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                server.showOnConsole("Console closed: " + e.getMessage());
            }
            lines.add("stop");
        }, "console");
        reader.setDaemon(true);
        reader.start();
        long next = System.currentTimeMillis();
        while (server.isRunning()) {
            server.tickServer();
            for (String line; server.isRunning() && (line = lines.poll()) != null; ) {
                server.runConsoleLine(line);
            }
            next += TICK_MILLIS;
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
        }
    }
}
