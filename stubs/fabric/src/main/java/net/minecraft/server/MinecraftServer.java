// Stand-in for Minecraft 1.20.1: a plain dedicated server: five levels, players, commands, 20 ticks a second, the lifecycle events.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.CommandRegistryAccess;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    public static final String[] LEVELS = {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end", "besac_builders:besancon", "besac_builders:creatif"};

    private final Path runDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_2170 commandManager = new class_2170(this);
    private final PacketSender packetSender = new PacketSender() { };
    private final class_2338 spawn = new class_2338(0, 64, 0);
    private volatile boolean running;

    /** A server whose level folder is "world" inside runDirectory. */
    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        for (String id : LEVELS) {
            class_5321<class_1937> key = class_1937.key(id);
            worlds.put(key, new class_3218(this, key));
        }
    }

    public class_2170 method_3734() { return commandManager; }
    public class_2168 method_3739() { return new class_2168(this, method_30002(), null, 4, "Server"); }
    public class_3324 method_3760() { return playerManager; }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public java.util.Collection<class_3218> worlds() { return worlds.values(); }

    public Path method_27050(class_5218 savePath) {
        return runDirectory.resolve("world").resolve(savePath.relativePath);
    }

    /** Runs the task on the server thread, at the start of the next tick. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public boolean isRunning() { return running; }

    /** Console feedback. */
    public void consoleOutput(String text) { System.out.println(text); }

    /** Builds the commands (the registration callback), then SERVER_STARTING and SERVER_STARTED. */
    public synchronized void start() {
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.dispatcher(), new CommandRegistryAccess(), class_2170.RegistrationEnvironment.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One tick: queued tasks, the levels' block ticks, then every player's tick. */
    public synchronized void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        worlds.values().forEach(class_3218::tick);
        playerManager.players().forEach(class_3222::tick);
    }

    /** Ticks 20 times a second until stop is asked for, then stops the server. */
    public void runLoop() throws InterruptedException {
        while (running) {
            long start = System.nanoTime();
            tick();
            long left = 50 - (System.nanoTime() - start) / 1_000_000;
            if (left > 0) {
                Thread.sleep(left);
            }
        }
        shutdown();
    }

    /** Asks the tick loop to end after the tasks already queued (it then stops the server). */
    public void requestStop() { execute(() -> running = false); }

    /** Players leave (DISCONNECT for each), then SERVER_STOPPING. */
    public synchronized void shutdown() {
        running = false;
        for (class_3222 player : playerManager.players()) {
            disconnect(player, class_2561.method_43470("Server closed"));
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    /** A player joins at the overworld spawn: JOIN fires for the player. */
    public synchronized class_3222 joinPlayer(String name) {
        class_3222 player = new class_3222(this, method_30002(), name);
        player.moveTo(method_30002(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        playerManager.players().add(player);
        System.out.println(name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, packetSender, this);
        return player;
    }

    /** The player leaves with that reason: DISCONNECT fires for the player. */
    public synchronized void disconnect(class_3222 player, class_2561 reason) {
        if (playerManager.players().remove(player)) {
            player.markDisconnected(reason);
            System.out.println(player.method_5477().getString() + " left the game (" + reason.getString() + ")");
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        }
    }
}
