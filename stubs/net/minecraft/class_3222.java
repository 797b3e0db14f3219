// Stand-in for Minecraft's server player: keeps and shows the messages sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1309 {
	public final List<class_2561> messages = new ArrayList<>();
	public int permissionLevel;

	public class_3222(String name) {
		super(name);
	}

	public void method_7353(class_2561 message, boolean actionBar) {
		messages.add(message);
		System.out.println("[" + method_5477().getString() + "] " + (actionBar ? "action bar: " : "chat: ") + message.getString());
	}
}
