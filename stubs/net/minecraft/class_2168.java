// Stand-in for Minecraft's command source: a player, or the server console when the player is null.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public record class_2168(class_3222 player, List<String> feedback, List<String> errors) {
	public class_2168(class_3222 player) {
		this(player, new ArrayList<>(), new ArrayList<>());
	}

	public class_3222 method_44023() {
		return player;
	}

	public boolean method_9259(int level) {
		return player == null || player.permissionLevel >= level;
	}

	public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
		// broadcastToOps is ignored in this stub.
		String text = message.get().getString();
		feedback.add(text);
		System.out.println(text);
	}

	public void method_9213(class_2561 message) {
		errors.add(message.getString());
		System.out.println("error: " + message.getString());
	}
}
