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

/**
 * Runs execute, gamemode, tellraw, msg, give, summon, clone, fill, forceload and kill through
 * handlers that split the words by hand, and sends only other lines through the dispatcher, unlike
 * Minecraft, which registers its own commands as Brigadier nodes; here summon, clone, fill,
 * forceload and kill change nothing and only record the line and print it to the console.
 */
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
    /** The summon/clone/fill/forceload/kill lines run, in order (the stand-in has no entities of its own to act on). */
    public final List<GameLine> gameLines = Collections.synchronizedList(new ArrayList<>());

    public class_2170(MinecraftServer server) {
        this.server = server;
        gameCommands.put("execute", this::execute);
        gameCommands.put("gamemode", this::gamemode);
        gameCommands.put("tellraw", (source, arguments) -> tell(source, arguments, true));
        gameCommands.put("msg", (source, arguments) -> tell(source, arguments, false));
        gameCommands.put("give", this::give);
        for (String name : new String[] {"summon", "clone", "fill", "forceload", "kill"}) {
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
        // Unlike Minecraft, which runs commands on the server thread without such a lock, this
        // stub holds the server object's monitor for the whole command.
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
        // Takes only an exact online player name or @s, where Minecraft also accepts entity
        // selectors such as @p or @a.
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

    /** give <player> <item>[<nbt>] [<count>]: into the main hand when it is empty, else the first free slot (the ground when none). */
    private int give(class_2168 source, String arguments) throws CommandSyntaxException {
        String[] parts = arguments.split(" ", 2);
        class_3222 player = player(source, parts[0]);
        String rest = parts.length > 1 ? parts[1] : "";
        int[] at = {rest.replaceAll("[{ ].*", "").length()};
        class_2960 id = new class_2960(rest.substring(0, at[0]));
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id));
        if (!id.equals(class_7923.field_41178.idOf(stack.method_7909()))) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        try {
            if (rest.startsWith("{", at[0])) {
                stack.setNbt((class_2487) snbt(rest, at));
            }
            String count = rest.substring(at[0]).strip();
            stack.setCount(count.isEmpty() ? 1 : Integer.parseInt(count));
        } catch (RuntimeException e) {
            throw new CommandSyntaxException("Invalid item: " + rest);
        }
        class_1661 inventory = player.method_31548();
        int slot = inventory.selectedSlot;
        // Unlike Minecraft's give, which merges into matching stacks first, splits the count into
        // full stacks and drops only what does not fit, this uses the selected slot if empty, else
        // the first empty one of slots 0 to 35, else drops the whole stack.
        for (int i = 0; i < 36 && !inventory.method_5438(slot).method_7960(); i++) {
            slot = i;
        }
        if (inventory.method_5438(slot).method_7960()) {
            inventory.method_5447(slot, stack);
        } else {
            player.method_51469().method_8649(new class_1542(player.method_51469(), player.getX(), player.getY(), player.getZ(), stack));
        }
        source.method_9226(() -> class_2561.method_43470("Gave " + stack.method_7947() + " [" + stack.method_7964().getString() + "] to " + player.method_5820()), true);
        return 1;
    }

    /** The SNBT value at at[0] (moved past it): a compound, a list, a quoted or plain string, an int. */
    private static Object snbt(String text, int[] at) {
        // Unlike Minecraft's SNBT reader, this yields only compounds, lists, quoted strings and
        // ints, so a typed number such as 1b or 2.5 stays a string.
        char first = text.charAt(at[0]++);
        if (first == '{' || first == '[') {
            class_2487 compound = new class_2487();
            class_2499 list = new class_2499();
            while (text.charAt(at[0]) != (first == '{' ? '}' : ']')) {
                if (first == '[') {
                    list.add(snbt(text, at));
                } else {
                    String key = snbt(text, at).toString();
                    at[0]++;
                    compound.put(key, snbt(text, at));
                }
                if (text.charAt(at[0]) == ',') {
                    at[0]++;
                }
            }
            at[0]++;
            return first == '{' ? compound : list;
        }
        if (first == '"' || first == '\'') {
            StringBuilder string = new StringBuilder();
            for (char c; (c = text.charAt(at[0]++)) != first; ) {
                string.append(c == '\\' ? text.charAt(at[0]++) : c);
            }
            return string.toString();
        }
        int start = at[0] - 1;
        while (at[0] < text.length() && ",:]} ".indexOf(text.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = text.substring(start, at[0]);
        return word.matches("-?\\d+") ? (Object) Integer.valueOf(word) : word;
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
