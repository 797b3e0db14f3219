// Stand-in for Minecraft's living entity: keeps and shows the effects added to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1309 extends class_1297 {
	public final List<class_1293> effects = new ArrayList<>();

	public class_1309(String name) {
		super(name);
	}

	public boolean method_6092(class_1293 effect) {
		// Always appends here; the game merges an effect of the same type.
		effects.add(effect);
		System.out.println("[" + method_5477().getString() + "] effect " + effect);
		return true;
	}
}
