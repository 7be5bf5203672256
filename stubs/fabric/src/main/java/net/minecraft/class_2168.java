// Stand-in for Minecraft 1.20.1 (intermediary names): who runs a command: the console (level 4) or a player, in a level.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_3222 player;
    private final int level;
    private final String name;
    private final Consumer<String> output;

    /** A player's source answers the player; the console's (no player) answers the console. */
    public class_2168(MinecraftServer server, class_3218 world, class_3222 player, int level, String name) {
        this(server, world, player, level, name, player != null ? text -> player.method_7353(class_2561.method_43470(text), false) : server::consoleOutput);
    }

    private class_2168(MinecraftServer server, class_3218 world, class_3222 player, int level, String name, Consumer<String> output) {
        this.server = server;
        this.world = world;
        this.player = player;
        this.level = level;
        this.name = name;
        this.output = output;
    }

    public boolean method_9259(int level) { return this.level >= level; }
    public class_3222 method_44023() { return player; }
    public class_3218 method_9225() { return world; }
    public MinecraftServer method_9211() { return server; }
    public String name() { return name; }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get().getString());
    }

    /** A command error, shown where feedback goes. */
    public void sendError(String message) { output.accept(message); }

    /** The same source in another level (as execute in does). */
    public class_2168 withWorld(class_3218 world) { return new class_2168(server, world, player, level, name, output); }

    /** The same source, permission and output, run as another player (as execute as does). */
    public class_2168 withPlayer(class_3222 player) { return new class_2168(server, world, player, level, player.method_5477().getString(), output); }
}
