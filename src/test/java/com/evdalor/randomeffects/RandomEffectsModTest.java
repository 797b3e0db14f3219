/*
 * Drives the mod through the command dispatcher and death event that StandInServer.start sets up
 * once for the whole class, with the game directory pointed at a JUnit temporary folder. The mod's
 * config and listeners are static, so tests change its state only by writing the config file and
 * sending randomeffect reload, and tests write the config they rely on rather than trusting an
 * earlier test's. Each command runs from a fresh source, so its feedback and errors lists hold
 * only that command's output. Effects and messages land on a player made anew for each test.
 */
package com.evdalor.randomeffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.randomeffects.RandomEffectsModConfig;
import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.StandInServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod as the stand-in server loads it, once: its config and listeners are static.
class RandomEffectsModTest {
	// Leaves minecraft:speed the one allowed effect.
	static final String ONLY_SPEED = "\"allowHarmfulEffects\": false, \"allowNeutralEffects\": false, \"excludedEffects\": [\"minecraft:regeneration\"";

	/**
	 * JUnit fills this static folder before start runs, and every test in the class shares it.
	 */
	@TempDir
	static Path gameDir;
	static CommandDispatcher<class_2168> dispatcher;
	static Path configFile;
	static String firstConfig;
	/**
	 * A new test instance per test gives each test a player with no effects or messages; level 4
	 * passes the permission checks that guest, at level 0, fails.
	 */
	final class_3222 player = new class_3222("Steve");
	{ player.permissionLevel = 4; }

	@BeforeAll
	static void start() throws Exception {
		// Must come before start: FabricLoader.getConfigDir reads gameDir, so the mod writes and
		// rereads its config under the temporary folder.
		System.setProperty("gameDir", gameDir.toString());
		dispatcher = StandInServer.start();
		configFile = gameDir.resolve("config/random_effects_on_kill.json");
		// Kept before any test rewrites the file, so firstStartWritesTheDefaults sees what the mod
		// wrote on its own.
		firstConfig = Files.readString(configFile);
	}

	/**
	 * A fresh source per call keeps feedback and errors to this command; an unknown or incomplete
	 * line throws IllegalArgumentException out of here.
	 */
	class_2168 run(String command) {
		class_2168 source = new class_2168(player);
		dispatcher.execute(command, source);
		return source;
	}

	/**
	 * Writes the file, then sends reload so the mod reads it before the next command.
	 */
	void configure(String json) throws IOException {
		Files.writeString(configFile, json);
		run("randomeffect reload");
	}

	@Test
	void firstStartWritesTheDefaults() {
		assertEquals(new RandomEffectsModConfig().toString(), new Gson().fromJson(firstConfig, RandomEffectsModConfig.class).toString());
	}

	@Test
	void randomEffectGivesThePlayerAnAllowedEffect() throws IOException {
		// ONLY_SPEED leaves the excludedEffects array open, closed here by ]}; of the six
		// registered effects, harmful slowness, poison and instant_damage and neutral glowing are
		// switched off and regeneration is excluded, leaving only speed.
		configure("{" + ONLY_SPEED + "]}");
		String answer = run("randomeffect").feedback().get(0);
		class_1293 effect = player.effects.get(0);
		assertEquals("effect.minecraft.speed", effect.effect().comp_349().method_5567());
		// Durations are in ticks: 200 to 1199 is 10 s up to just under 60 s.
		assertTrue(effect.duration() >= 200 && effect.duration() < 1200);
		// Seconds in the reply are ticks / 20 truncated, so 399 ticks shows as 19с.
		assertTrue(answer.startsWith("Наложен эффект minecraft:speed на " + effect.duration() / 20 + "с, уровень "));

		// A null player makes a console source; it passes the permission check, yet the command
		// returns 0 and sends no feedback.
		class_2168 console = new class_2168(null);
		assertEquals(0, dispatcher.execute("randomeffect", console));
		assertTrue(console.feedback().isEmpty());

		// Appending speed to the open list excludes every effect; the player keeps only the one
		// effect given above.
		configure("{" + ONLY_SPEED + ", \"minecraft:speed\"]}");
		assertEquals(List.of("Нет доступных эффектов (всё исключено)."), run("randomeffect").feedback());
		assertEquals(1, player.effects.size());
	}

	@Test
	void effectArgumentTogglesItsExclusionInTheFile() throws IOException {
		// An empty object leaves the defaults, whose only exclusion is instant_damage, so speed
		// starts allowed.
		configure("{}");
		assertEquals(List.of("Эффект minecraft:speed теперь исключён."), run("randomeffect speed").feedback());
		assertTrue(Files.readString(configFile).contains("\"minecraft:speed\""));
		// Both spellings parse to minecraft:speed, the bare one through the default namespace, so
		// this second call toggles the same entry back.
		assertEquals(List.of("Эффект minecraft:speed теперь разрешён."), run("randomeffect minecraft:speed").feedback());
		String allowed = Files.readString(configFile);
		assertFalse(allowed.contains("minecraft:speed"));

		// An unknown id is reported on the error list rather than thrown.
		assertEquals(List.of("Эффект не найден: minecraft:nosuch"), run("randomeffect nosuch").errors());
		// Alex has permission level 0, so a requirement hides the command's nodes and the
		// dispatcher throws instead of toggling; the file stays as it was.
		class_2168 guest = new class_2168(new class_3222("Alex"));
		assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("randomeffect speed", guest));
		assertEquals(allowed, Files.readString(configFile));
	}

	@Test
	void suggestionsHoldEveryEffectId() {
		// The trailing space makes the dispatcher walk past randomeffect and ask its child nodes
		// for suggestions.
		List<String> suggestions = dispatcher.getCompletionSuggestions("randomeffect ", new class_2168(player)).join().getList();
		// Every id in the effect registry, all six here, must be offered.
		class_7923.field_41174.method_10235().forEach(id -> assertTrue(suggestions.contains(id.toString())));
	}

	@Test
	void reloadReadsTheEditedFile() throws IOException {
		// Written directly rather than through configure, so the reply to this explicit reload can
		// be checked.
		Files.writeString(configFile, "{\"excludedEffects\": [\"minecraft:glowing\"]}");
		assertEquals(List.of("Конфиг перезагружен."), run("randomeffect reload").feedback());
		assertEquals(List.of("Исключённые эффекты (1): minecraft:glowing"), run("randomeffect list").feedback());
	}

	@Test
	void listAndExcludedNameTheExcludedIds() throws IOException {
		// Both subcommands must answer alike; each round resets to the defaults first.
		for (String command : List.of("randomeffect list", "randomeffect excluded")) {
			configure("{}");
			assertEquals(List.of("Исключённые эффекты (1): minecraft:instant_damage"), run(command).feedback());
			configure("{\"excludedEffects\": []}");
			assertEquals(List.of("Исключённых эффектов нет."), run(command).feedback());
		}
	}

	@Test
	void killByAPlayerGivesItOneAllowedEffect() throws IOException {
		// maxAmplifier 0 pins the level shown to x1, amplifier plus one; with ONLY_SPEED closed,
		// speed is the only choice.
		configure("{\"maxAmplifier\": 0, " + ONLY_SPEED + "]}");
		// The invoker calls every listener registered on AFTER_DEATH, the mod's among them.
		var afterDeath = ServerLivingEntityEvents.AFTER_DEATH.invoker();
		afterDeath.afterDeath(new class_1309("zombie"), new class_1282(player));
		assertEquals(1, player.effects.size());
		// Kill rewards must last 5 to 30 s, a narrower span than the command's.
		int seconds = player.effects.get(0).duration() / 20;
		assertTrue(seconds >= 5 && seconds <= 30);
		// The text shows the translation key, since class_2561 prints a translatable part as its
		// key.
		assertEquals("Случайный эффект за убийство: effect.minecraft.speed x1 (" + seconds + "с)", player.messages.get(0).getString());

		// A non-player killer and a death with no attacker must both give nothing, so the
		// skeleton's list stays empty.
		class_1309 skeleton = new class_1309("skeleton");
		afterDeath.afterDeath(new class_1309("zombie"), new class_1282(skeleton));
		afterDeath.afterDeath(new class_1309("zombie"), new class_1282(null));
		assertTrue(skeleton.effects.isEmpty());
	}
}
