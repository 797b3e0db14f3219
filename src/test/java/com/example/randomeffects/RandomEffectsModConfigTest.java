/*
 * Unit-tests the config on its own: which effect ids isEffectAllowed accepts, how validate repairs
 * out-of-range values and a null list, and what load returns for a file that is not JSON.
 */
package com.example.randomeffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomEffectsModConfigTest {
	static class_2960 id(String path) {
		// Every id here is in the minecraft namespace, as the registry's effects are.
		return new class_2960("minecraft", path);
	}

	@Test
	void isEffectAllowedFollowsTheBlacklistAndTheCategorySwitches() {
		RandomEffectsModConfig config = new RandomEffectsModConfig();
		// Upper-case namespace and path still exclude minecraft:speed, so the blacklist match
		// ignores case.
		config.excludedEffects = new ArrayList<>(List.of("MINECRAFT:Speed"));
		assertFalse(config.isEffectAllowed(id("speed")));
		assertTrue(config.isEffectAllowed(id("poison")));
		// With the defaults, harmful poison and neutral glowing are allowed.
		assertTrue(config.isEffectAllowed(id("glowing")));

		config.allowHarmfulEffects = false;
		config.allowNeutralEffects = false;
		assertFalse(config.isEffectAllowed(id("poison")));
		assertFalse(config.isEffectAllowed(id("glowing")));
		// Beneficial regeneration stays allowed with both switches off.
		assertTrue(config.isEffectAllowed(id("regeneration")));

		// An id absent from the registry and a null id are both refused.
		assertFalse(config.isEffectAllowed(id("nosuch")));
		assertFalse(config.isEffectAllowed(null));
	}

	@Test
	void validateMendsBadRangesAndANullList() {
		RandomEffectsModConfig config = new RandomEffectsModConfig();
		config.minDurationSeconds = 0;
		config.maxDurationSeconds = -3;
		config.minAmplifier = -1;
		config.maxAmplifier = -5;
		config.excludedEffects = null;
		// Worked case: durations 0 and -3 become 1 and 1, amplifiers -1 and -5 become 0 and 0, so
		// each max is at least its min, and the null list becomes empty.
		config.validate();
		assertEquals(List.of(1, 1, 0, 0), List.of(config.minDurationSeconds, config.maxDurationSeconds, config.minAmplifier, config.maxAmplifier));
		assertEquals(List.of(), config.excludedEffects);
	}

	@Test
	void loadGivesTheDefaultsForAMalformedFile(@TempDir Path dir) throws IOException {
		Path malformed = dir.resolve("malformed.json");
		Files.writeString(malformed, "{ not json");
		// A parse failure yields a default config rather than an exception.
		assertEquals(new RandomEffectsModConfig().toString(), RandomEffectsModConfig.load(malformed).toString());
	}
}
