// Stand-in for Minecraft 1.20.1 (intermediary names): the player argument: a name (or @s), found among the players online.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() { return new class_2186(); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        StringBuilder word = new StringBuilder();
        while (reader.canRead() && reader.peek() != ' ') {
            word.append(reader.peek());
            reader.skip();
        }
        if (word.length() == 0) {
            throw new CommandSyntaxException("Expected a player");
        }
        return word.toString();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String word = context.getArgument(name, String.class);
        // Only @s and plain names resolve here, while Minecraft's player argument also accepts
        // other selectors such as @p, and UUIDs.
        class_3222 player = word.equals("@s") ? context.getSource().method_44023()
                : context.getSource().method_9211().method_3760().byName(word);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }
}
