// Stand-in for Minecraft's text; a translatable part shows its key, as the game does without a language file.
package net.minecraft;

public class class_2561 {
	private final StringBuilder text;

	private class_2561(String text) {
		this.text = new StringBuilder(text);
	}

	public static class_2561 method_43470(String literal) {
		return new class_2561(literal);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key);
	}

	public class_2561 method_10852(class_2561 sibling) {
		text.append(sibling.getString());
		return this;
	}

	public String getString() {
		return text.toString();
	}
}
