// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public Command<S> getCommand() { return command; }

    public void addChild(CommandNode<S> node) { children.add(node); }

    /** The child that the source may use and that takes the word (an argument's value goes to arguments), or null. */
    public CommandNode<S> findChild(String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        // Takes the first usable child in added order with no backtracking, whereas Brigadier
        // prefers a matching literal over arguments and tries every branch.
        for (CommandNode<S> child : children) {
            if (!child.requirement.test(source) || (child.type == null && !child.name.equals(word))) {
                continue;
            }
            try {
                if (child.type != null) {
                    arguments.put(child.name, child.type.parse(word));
                }
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        if (error != null) {
            throw error;
        }
        return null;
    }
}
