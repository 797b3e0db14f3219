// Stand-in for Minecraft's identifier argument type.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class class_2232 implements ArgumentType<class_2960> {
	public static class_2232 method_9441() {
		return new class_2232();
	}

	public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
		return context.getArgument(name, class_2960.class);
	}

	// Without a namespace an identifier is the game's own: "speed" is minecraft:speed.
	@Override
	public class_2960 parse(String word) {
		// Invalid characters pass here; the game rejects them.
		int colon = word.indexOf(':');
		return colon < 0 ? new class_2960("minecraft", word) : new class_2960(word.substring(0, colon), word.substring(colon + 1));
	}
}
