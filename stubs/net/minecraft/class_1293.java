// Stand-in for Minecraft's status effect instance.
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
	/**
	 * Drops ambient, particles and icon; the game keeps them.
	 */
	public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
		this(effect, duration, amplifier);
	}

	@Override
	public String toString() {
		return effect.comp_349().method_5567() + " " + duration / 20 + "s, level " + (amplifier + 1);
	}
}
