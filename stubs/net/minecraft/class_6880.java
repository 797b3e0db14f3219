// Stand-in for Minecraft's registry entry.
package net.minecraft;

public interface class_6880<T> {
	T comp_349();

	// Stand-in for a registry entry that holds its key.
	record class_6883<T>(class_5321<T> key, T value) implements class_6880<T> {
		public class_5321<T> method_40237() {
			return key;
		}

		@Override
		public T comp_349() {
			return value;
		}
	}
}
