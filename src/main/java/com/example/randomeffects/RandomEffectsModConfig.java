/*
 * Holds the Gson-serialised settings that decide which effects may be picked, and for how long and
 * how strong. load reads or creates the JSON file and clamps its values through validate.
 * isEffectAllowed and the two random helpers are then consulted on each pick. write saves the
 * public fields back in the same pretty-printed form.
 */
package com.example.randomeffects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1291;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public class RandomEffectsModConfig {
    // Диапазоны длительности (в секундах) и усиления
    public int minDurationSeconds = 5;
    public int maxDurationSeconds = 60;
    public int minAmplifier = 0; // 0 => уровень I
    public int maxAmplifier = 10;

    // Фильтры
    public boolean allowHarmfulEffects = true;  // разрешить вредные эффекты
    public boolean allowNeutralEffects = true;  // разрешить нейтральные

    // Сообщать игроку о наложенном эффекте
    public boolean notifyPlayer = true;

    // Черный список конкретных идентификаторов (namespace:path)
    public List<String> excludedEffects = new ArrayList<>(List.of("minecraft:instant_damage")); // По умолчанию исключаем instant_damage

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static RandomEffectsModConfig load(Path path) {
        try {
            // A missing file is created with the defaults. The defaults skip validate but already
            // satisfy it.
            if (Files.notExists(path)) {
                RandomEffectsModConfig cfg = new RandomEffectsModConfig();
                cfg.write(path);
                return cfg;
            }
            try (Reader r = Files.newBufferedReader(path)) {
                RandomEffectsModConfig cfg = GSON.fromJson(r, RandomEffectsModConfig.class);
                // Gson returns null for an empty file, which then falls back to defaults. Keys
                // absent from the JSON keep their field initializers, because Gson builds the
                // object through the no-arg constructor.
                if (cfg == null) cfg = new RandomEffectsModConfig();
                cfg.validate();
                return cfg;
            }
        } catch (Exception e) {
            RandomEffectsMod.LOGGER.error("Failed to load config, using defaults", e);
            return new RandomEffectsModConfig();
        }
    }

    public void write(Path path) {
        try {
            // Creates the config directory if needed. An existing file is overwritten.
            Files.createDirectories(path.getParent());
            try (Writer w = Files.newBufferedWriter(path)) {
                GSON.toJson(this, w);
            }
        } catch (IOException e) {
            RandomEffectsMod.LOGGER.error("Failed to write default config", e);
        }
    }

    public void validate() {
        // Stops ranges from being inverted: duration min 0 with max -3 becomes 1..1, and amplifier
        // min -2 with max -5 becomes 0..0. A JSON null list becomes an empty one.
        if (minDurationSeconds < 1) minDurationSeconds = 1;
        if (maxDurationSeconds < minDurationSeconds) maxDurationSeconds = minDurationSeconds;
        if (minAmplifier < 0) minAmplifier = 0;
        if (maxAmplifier < minAmplifier) maxAmplifier = minAmplifier;
        if (excludedEffects == null) excludedEffects = new ArrayList<>();
    }

    public boolean isEffectAllowed(class_2960 id) {
        if (id == null) return false;
        String idStr = id.toString();
        // Explicit blacklist
        if (excludedEffects.stream().anyMatch(s -> s.equalsIgnoreCase(idStr))) return false;

        class_1291 effect = class_7923.field_41174.method_10223(id);
        // An id that is not in the registry is rejected even when it is not listed.
        if (effect == null) return false;

        class_4081 cat = effect.method_18792();
        // Category field_18272 is refused when allowHarmfulEffects is off, and field_18273 when
        // allowNeutralEffects is off. Any other category passes.
        if (cat == class_4081.field_18272 && !allowHarmfulEffects) return false;
        if (cat == class_4081.field_18273 && !allowNeutralEffects) return false;
        return true;
    }

    public int randomDurationSeconds(Random rng) {
        // Equal bounds return min without using rng. Otherwise the range is inclusive: min 5, max
        // 60 gives 5 + nextInt(56), so 5..60.
        if (maxDurationSeconds <= minDurationSeconds) return minDurationSeconds;
        return minDurationSeconds + rng.nextInt((maxDurationSeconds - minDurationSeconds) + 1);
    }

    public int randomAmplifier(Random rng) {
        // Same inclusive scheme: 0..10 uses nextInt(11).
        if (maxAmplifier <= minAmplifier) return minAmplifier;
        return minAmplifier + rng.nextInt((maxAmplifier - minAmplifier) + 1);
    }

    @Override
    public String toString() {
        // Printed by the startup log line.
        return "RandomEffectsModConfig{" +
                "minDurationSeconds=" + minDurationSeconds +
                ", maxDurationSeconds=" + maxDurationSeconds +
                ", minAmplifier=" + minAmplifier +
                ", maxAmplifier=" + maxAmplifier +
                ", allowHarmfulEffects=" + allowHarmfulEffects +
                ", allowNeutralEffects=" + allowNeutralEffects +
                ", notifyPlayer=" + notifyPlayer +
                ", excludedEffects=" + excludedEffects +
                '}';
    }
}
