// Stand-in for Minecraft's entity.
package net.minecraft;

public class class_1297 {
	private final String name;

	public class_1297(String name) {
		this.name = name;
	}

	/**
	 * Always literal; the game can fall back to a translated type name.
	 */
	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}
}
