// Stand-in for Minecraft's registry.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> {
	private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

	/**
	 * Re-registering an id replaces the entry; the game's registry rejects a duplicate id.
	 */
	void register(class_2960 id, T value) {
		entries.put(id, new class_6880.class_6883<>(new class_5321<>(id), value));
	}

	public Stream<class_6880.class_6883<T>> method_40270() {
		return entries.values().stream();
	}

	public T method_10223(class_2960 id) {
		class_6880.class_6883<T> entry = entries.get(id);
		return entry == null ? null : entry.comp_349();
	}

	public Set<class_2960> method_10235() {
		return entries.keySet();
	}
}
