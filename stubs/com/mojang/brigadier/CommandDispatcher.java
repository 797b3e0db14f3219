// Stand-in for Brigadier's command dispatcher: parses a command line word by word over the registered nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	// Runs the command of the last node; an unknown or incomplete line is an IllegalArgumentException.
	public int execute(String line, S source) {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S> node = walk(line, source, arguments);
		// Brigadier throws CommandSyntaxException for an unknown or incomplete command; this stub
		// throws IllegalArgumentException instead.
		if (node == null || node == root) throw new IllegalArgumentException("Unknown command: " + line);
		if (node.command == null) throw new IllegalArgumentException("Incomplete command: " + line);
		return node.command.run(new CommandContext<>(source, arguments));
	}

	// What the argument node after the fully typed words suggests.
	public CompletableFuture<Suggestions> getCompletionSuggestions(String partial, S source) {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S> node = walk(partial.substring(0, partial.lastIndexOf(' ') + 1), source, arguments);
		SuggestionsBuilder builder = new SuggestionsBuilder();
		// Literal children give no suggestions here, unlike in Brigadier.
		for (ArgumentBuilder<S> child : node == null ? List.<ArgumentBuilder<S>>of() : node.arguments) {
			if (child.provider != null) child.provider.getSuggestions(new CommandContext<>(source, arguments), builder);
		}
		return builder.buildFuture();
	}

	// Each word takes the literal child that matches, else the argument child parses it; null when neither.
	private ArgumentBuilder<S> walk(String line, S source, Map<String, Object> arguments) {
		ArgumentBuilder<S> node = root;
		for (String word : line.trim().split(" +")) {
			if (word.isEmpty()) continue;
			ArgumentBuilder<S> next = null;
			for (ArgumentBuilder<S> child : node.arguments) {
				if (!child.requirement.test(source)) continue;
				if (child.type == null ? child.name.equals(word) : next == null) next = child;
			}
			if (next != null && next.type != null) arguments.put(next.name, next.type.parse(word));
			if ((node = next) == null) return null;
		}
		return node;
	}
}
