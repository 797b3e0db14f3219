/*
 * Gives a player one random allowed effect each time a death is credited to that player. The
 * duration, level and notification all come from the config loaded once at startup, and a single
 * shared RNG is drawn from on every kill.
 */
package com.example.randomeffects;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RandomEffectsMod implements ModInitializer {
    public static final String MOD_ID = "random_effects_on_kill";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static RandomEffectsModConfig CONFIG;
    /**
     * Shared by every kill event rather than created per call.
     */
    private static final Random RNG = new Random();

    @Override
    public void onInitialize() {
        // Загружаем конфиг
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
        // Loaded only here, so edits to the file take effect after a restart.
        CONFIG = RandomEffectsModConfig.load(configPath);
        LOGGER.info("Loaded config: {}", CONFIG);

        // Подписка на событие после убийства
        ServerLivingEntityEvents.AFTER_DEATH.register((class_1309 entity, class_1282 damageSource) -> {
            if (!(entity instanceof class_1309)) return;

            class_1297 attacker = damageSource.method_5529();
            if (attacker instanceof class_3222 player) {
                // Список разрешённых статус-эффектов из реестра
                List<class_6880.class_6883<class_1291>> eligible = class_7923.field_41174.method_40270()
                        .filter(Objects::nonNull)
                        .filter(e -> CONFIG.isEffectAllowed(e.method_40237().method_29177()))
                        .collect(Collectors.toCollection(ArrayList::new));

                // Logs a warning on every player kill for as long as all effects are excluded.
                if (eligible.isEmpty()) {
                    LOGGER.warn("Не найдено подходящих эффектов. Проверьте исключения в конфиге.");
                    return;
                }

                class_6880.class_6883<class_1291> chosen = eligible.get(RNG.nextInt(eligible.size()));
                // Both draws include their config bounds, e.g. the defaults give 5..60 s and
                // amplifier 0..10. At 20 ticks per second, 60 s becomes 1200 ticks.
                int durationSeconds = CONFIG.randomDurationSeconds(RNG);
                int amplifier = CONFIG.randomAmplifier(RNG);
                int ticks = durationSeconds * 20;

                class_1293 instance = new class_1293(
                        chosen,
                        ticks,
                        amplifier,
                        false, // ambient
                        true,  // показывать частицы
                        true   // показывать иконку
                );
                player.method_6092(instance);

                // Shows the registry id and amplifier + 1, so amplifier 0 reads "x1".
                if (CONFIG.notifyPlayer) {
                    String effId = String.valueOf(chosen.method_40237().method_29177());
                    player.method_7353(class_2561.method_43470(String.format("Случайный эффект: %s x%d (%dс)", effId, amplifier + 1, durationSeconds)), true);
                }
            }
        });

        LOGGER.info("Мод {} инициализирован.", MOD_ID);
    }
}
