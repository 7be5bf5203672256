// Stand-in for Minecraft 1.21.1 (Mojang names): a player argument: a name, or @a (all), @p (nearest), @s (the runner).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {

    public static EntityArgument players() {
        return new EntityArgument();
    }

    /** The players the argument names, found now; none is an error. */
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> found = context.getArgument(name, Selector.class).findPlayers(context.getSource());
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        // Only @a, @p, @s and plain names get through here, whereas Minecraft's parser also
        // accepts @r, bracketed options such as [distance=..] and player UUIDs.
        if (word.isEmpty() || (word.startsWith("@") && !List.of("@a", "@p", "@s").contains(word))) {
            reader.setCursor(start);
            throw new CommandSyntaxException(word.isEmpty() ? "Expected name or selector" : "Unknown selector type '" + word + "'");
        }
        return new Selector(word);
    }

    public record Selector(String text) {
        public List<ServerPlayer> findPlayers(CommandSourceStack source) {
            List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
            return switch (text) {
                case "@a" -> all;
                case "@s" -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
                case "@p" -> all.stream().filter(p -> p.level() == source.getLevel())
                        .min(Comparator.comparingDouble(p -> p.position().distanceToSqr(source.getPosition())))
                        .map(List::of).orElse(List.of());
                default -> {
                    ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(text);
                    yield p == null ? List.of() : List.of(p);
                }
            };
        }
    }
}
