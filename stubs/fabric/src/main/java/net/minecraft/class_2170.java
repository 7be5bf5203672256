// Stand-in for Minecraft 1.20.1 (intermediary names): the command manager: the dispatcher and the game's own commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

public class class_2170 {
    public enum RegistrationEnvironment { ALL, DEDICATED, INTEGRATED }

    /** A game command written by hand: it gets the source and the words after its name. */
    public interface GameCommand {
        int run(class_2168 source, String arguments) throws CommandSyntaxException;
    }

    private final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<String, GameCommand> gameCommands = new ConcurrentHashMap<>();

    public class_2170(MinecraftServer server) {
        this.server = server;
        gameCommands.put("execute", this::execute);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> dispatcher() { return dispatcher; }

    /** Adds (or replaces) a game command handled outside the dispatcher. */
    public void registerGameCommand(String name, GameCommand command) { gameCommands.put(name, command); }

    /**
     * Runs a command line (a leading "/" is dropped) on the server thread's lock: a game command by its
     * first word, else through the dispatcher. An error goes back to the source; the result is 0 then.
     */
    public int method_44252(class_2168 source, String command) {
        String line = command.strip();
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        synchronized (server) {
            try {
                String word = line.split(" ", 2)[0];
                GameCommand game = gameCommands.get(word);
                return game != null ? game.run(source, line.substring(word.length()).strip()) : dispatcher.execute(line, source);
            } catch (CommandSyntaxException e) {
                source.sendError(e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                source.sendError("An unexpected error occurred trying to execute that command: " + e);
            }
            return 0;
        }
    }

    /** execute [in <dimension>] [as <player>] ... run <command>. */
    private int execute(class_2168 source, String arguments) throws CommandSyntaxException {
        String rest = arguments;
        while (!rest.isEmpty()) {
            String[] parts = rest.split(" ", 3);
            if (parts[0].equals("run") && parts.length > 1) {
                return method_44252(source, rest.substring(4));
            }
            if (parts.length < 3) {
                break;
            }
            if (parts[0].equals("in")) {
                class_3218 world = server.method_3847(class_1937.key(parts[1]));
                if (world == null) {
                    throw new CommandSyntaxException("Unknown dimension '" + parts[1] + "'");
                }
                source = source.withWorld(world);
            } else if (parts[0].equals("as")) {
                class_3222 player = server.method_3760().byName(parts[1]);
                if (player == null) {
                    throw new CommandSyntaxException("No entity was found");
                }
                source = source.withPlayer(player);
            } else {
                throw new CommandSyntaxException("Incorrect argument for command: execute " + parts[0]);
            }
            rest = parts[2];
        }
        throw new CommandSyntaxException("Unknown or incomplete command: execute " + arguments);
    }
}
