// Stand-in for Brigadier's node builders, also the built nodes: a literal, or an argument its type parses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
	public final String name;
	public final ArgumentType<?> type; // null for a literal
	public final List<ArgumentBuilder<S>> arguments = new ArrayList<>();
	public Command<S> command;
	public SuggestionProvider<S> provider;
	public Predicate<S> requirement = source -> true;

	public ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	/**
	 * Same-named children sit side by side here; Brigadier merges them into one.
	 */
	public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) {
		arguments.add(argument);
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public ArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
		this.provider = provider;
		return this;
	}
}
