// Stand-in for Minecraft's registries: a few of the game's status effects.
package net.minecraft;

public class class_7923 {
	public static final class_2378<class_1291> field_41174 = new class_2378<>();

	static {
		// Only six effects, each in the game's own category; the game registers many more.
		effect("speed", class_4081.field_18271);
		effect("regeneration", class_4081.field_18271);
		effect("slowness", class_4081.field_18272);
		effect("poison", class_4081.field_18272);
		effect("instant_damage", class_4081.field_18272);
		effect("glowing", class_4081.field_18273);
	}

	private static void effect(String path, class_4081 category) {
		field_41174.register(new class_2960("minecraft", path), new class_1291(category, "effect.minecraft." + path));
	}
}
