// Stand-in for Minecraft 1.20.1 (intermediary names): the command manager: the dispatcher and the game's own commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

public class class_2170 {
    public enum RegistrationEnvironment { ALL, DEDICATED, INTEGRATED }

    /** A game command written by hand: it gets the source and the words after its name. */
    public interface GameCommand {
        int run(class_2168 source, String arguments) throws CommandSyntaxException;
    }

    /** A plain game command line as it ran: the level of its source and the line (without "/" or "execute ... run"). */
    public record GameLine(String level, String line) {
        @Override public String toString() { return level + " " + line; }
    }

    private final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<String, GameCommand> gameCommands = new ConcurrentHashMap<>();
    /** The give/summon/clone/fill/forceload/kill lines run, in order (the stand-in has no items or entities of its own to act on). */
    public final List<GameLine> gameLines = Collections.synchronizedList(new ArrayList<>());

    public class_2170(MinecraftServer server) {
        this.server = server;
        gameCommands.put("execute", this::execute);
        gameCommands.put("gamemode", this::gamemode);
        gameCommands.put("tellraw", (source, arguments) -> tell(source, arguments, true));
        gameCommands.put("msg", (source, arguments) -> tell(source, arguments, false));
        for (String name : new String[] {"give", "summon", "clone", "fill", "forceload", "kill"}) {
            gameCommands.put(name, (source, arguments) -> {
                GameLine ran = new GameLine(source.method_9225().method_27983().method_29177().toString(), (name + " " + arguments).strip());
                gameLines.add(ran);
                server.consoleOutput("[" + source.name() + ": " + ran + "]");
                return 1;
            });
        }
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

    private static class_3222 player(class_2168 source, String name) throws CommandSyntaxException {
        class_3222 player = name.equals("@s") ? source.method_44023() : source.method_9211().method_3760().byName(name);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    /** gamemode <mode> [player]. */
    private int gamemode(class_2168 source, String arguments) throws CommandSyntaxException {
        String[] parts = arguments.split(" ");
        class_1934 mode = class_1934.byId(parts[0]);
        if (mode == null) {
            throw new CommandSyntaxException("Unknown game mode: " + parts[0]);
        }
        class_3222 player = player(source, parts.length > 1 ? parts[1] : "@s");
        player.method_7336(mode);
        source.method_9226(() -> class_2561.method_43470("Set " + player.method_5477().getString() + "'s game mode to " + mode.id), false);
        return 1;
    }

    /** tellraw <player> <json text> (its plain text) and msg <player> <text> (a whisper from the source). */
    private int tell(class_2168 source, String arguments, boolean json) throws CommandSyntaxException {
        String[] parts = arguments.split(" ", 2);
        if (parts.length < 2) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        class_3222 player = player(source, parts[0]);
        String text;
        try {
            text = json ? plain(JsonParser.parseString(parts[1])) : source.name() + " whispers to you: " + parts[1];
        } catch (RuntimeException e) {
            throw new CommandSyntaxException("Invalid chat component: " + e.getMessage());
        }
        player.method_7353(class_2561.method_43470(text), false);
        return 1;
    }

    /** A JSON text as shown: a string, an object's "text" then its "extra", an array's parts in turn. */
    private static String plain(JsonElement text) {
        if (text.isJsonArray()) {
            StringBuilder all = new StringBuilder();
            text.getAsJsonArray().forEach(part -> all.append(plain(part)));
            return all.toString();
        }
        if (text.isJsonObject()) {
            var object = text.getAsJsonObject();
            return (object.has("text") ? object.get("text").getAsString() : "") + (object.has("extra") ? plain(object.get("extra")) : "");
        }
        return text.getAsString();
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
