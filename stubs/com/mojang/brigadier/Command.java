// Stand-in for Brigadier's command: what a node runs.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public interface Command<S> {
	/**
	 * Unlike Brigadier's run, this one declares no CommandSyntaxException.
	 */
	int run(CommandContext<S> context);
}
