// Stand-in for Brigadier: registers command trees and parses and runs command lines against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** The root node: its children are the registered commands. */
    public CommandNode<S> getRoot() {
        return root;
    }

    /** Parses the whole line, then runs the command of the node it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root, new StringReader(input), source, arguments);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source,
                                 Map<String, Object> arguments) throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw new CommandSyntaxException(node == root ? "Unknown command"
                        : "Unknown or incomplete command: '" + node.getName() + "' needs more");
            }
            return node;
        }
        if (node != root) {
            if (reader.peek() != ' ') {
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data: "
                        + reader.getRemaining());
            }
            reader.skip();
        }
        int start = reader.getCursor();
        CommandSyntaxException failure = null;
        // Takes the first usable child, in the order getChildren returns them, under which the
        // rest of the line parses. Brigadier instead prefers a matching literal over argument
        // children and weighs all candidate parses.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                if (child.getType() == null) {
                    if (!reader.readUnquotedString().equals(child.getName())) {
                        continue;
                    }
                } else {
                    childArguments.put(child.getName(), child.getType().parse(reader));
                }
                CommandNode<S> reached = parse(child, reader, source, childArguments);
                arguments.putAll(childArguments);
                return reached;
            } catch (CommandSyntaxException e) {
                if (failure == null) {
                    failure = e;
                }
            }
        }
        reader.setCursor(start);
        if (failure != null) {
            throw failure;
        }
        throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ")
                + reader.readUnquotedString());
    }
}
