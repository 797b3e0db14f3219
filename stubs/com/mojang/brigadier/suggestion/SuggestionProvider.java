// Stand-in for Brigadier's suggestion provider.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;

import java.util.concurrent.CompletableFuture;

/**
 * Unlike Brigadier's, declares no CommandSyntaxException.
 */
public interface SuggestionProvider<S> {
	CompletableFuture<Suggestions> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
