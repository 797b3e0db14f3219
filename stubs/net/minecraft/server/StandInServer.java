// Stand-in for the game server and its Fabric loader: loads the mod that fabric.mod.json names,
// then runs the commands, kills and deaths typed on standard input.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class StandInServer {
	// Creates and initializes each class under entrypoints.main, then fires the command registration.
	public static CommandDispatcher<class_2168> start() throws Exception {
		// Reads entrypoints.main from the one fabric.mod.json on the classpath; Fabric Loader
		// collects entrypoints from every mod.
		try (var reader = new InputStreamReader(StandInServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (var entrypoint : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
			}
		}
		CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
		// Registration fires once, with null registry access and environment where Fabric passes
		// real objects.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
		return dispatcher;
	}

	public static void main(String[] args) throws Exception {
		CommandDispatcher<class_2168> dispatcher = start();
		class_3222 player = new class_3222(args.length > 0 ? args[0] : "Player");
		player.permissionLevel = 4;
		var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.split(" ", 2);
			// A leading slash runs the line as the player; any other line runs as the console,
			// whose null player passes every permission check.
			class_2168 source = new class_2168(line.startsWith("/") ? player : null);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].equals("kill") || words[0].equals("die")) {
				var killer = new class_1282(words[0].equals("kill") ? player : null);
				ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(new class_1309(rest), killer);
			} else if (words[0].equals("suggest")) {
				System.out.println(String.join(" ", dispatcher.getCompletionSuggestions(rest, source).join().getList()));
			} else if (!line.isBlank()) {
				try {
					dispatcher.execute(line.substring(source.player() == null ? 0 : 1), source);
				} catch (IllegalArgumentException e) {
					source.method_9213(class_2561.method_43470(e.getMessage()));
				}
			}
		}
	}
}
