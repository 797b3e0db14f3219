// Stand-in for Minecraft's status effect.
package net.minecraft;

public record class_1291(class_4081 category, String translationKey) {
	public class_4081 method_18792() {
		return category;
	}

	public String method_5567() {
		return translationKey;
	}
}
