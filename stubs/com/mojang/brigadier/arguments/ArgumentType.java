// Stand-in for Brigadier's argument type: parses one word.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
	/**
	 * Brigadier's parse takes a StringReader, not a single word.
	 */
	T parse(String word);
}
