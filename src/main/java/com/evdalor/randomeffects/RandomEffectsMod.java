/*
 * Applies random effects to players in two ways: on demand through the /randomeffect command tree,
 * and automatically when a player is the attacker behind a death. onInitialize loads the config
 * into the static CONFIG, then registers the commands and the death listener. Both read CONFIG at
 * call time, so whatever reload or the toggle branch does is seen by later picks.
 */
package com.evdalor.randomeffects;

import com.example.randomeffects.RandomEffectsModConfig;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.nio.file.Path;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RandomEffectsMod implements ModInitializer {

	public static final String MOD_ID = "random_effects";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Конфигурация мода
	private static RandomEffectsModConfig CONFIG;
	/**
	 * Kept so that the toggle and reload subcommands use the same file that was loaded at startup.
	 */
	private static Path CONFIG_PATH;

	@Override
	public void onInitialize() {
		LOGGER.info("Инициализация мода {}...", MOD_ID);

		// Путь к конфиг файлу
		CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("random_effects_on_kill.json");
		// Must finish before the registrations below, since every handler dereferences CONFIG when
		// it runs.
		CONFIG = RandomEffectsModConfig.load(CONFIG_PATH);

		// Регистрируем команды
		registerCommands();
		registerKillEffectEvent();
	}

	// ==================== Команды ====================
	private void registerCommands() {
		// The method_9259(2) gate is on the root node, so it guards the bare command and every
		// subcommand below it.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
				class_2170.method_9247("randomeffect")
						.requires(source -> source.method_9259(2))
						.executes(ctx -> {
							// Без аргументов – случайный эффект себе
							class_3222 player = ctx.getSource().method_44023();
							// A source with no player behind it gets result 0 and no reply.
							if (player == null) return 0;
							// Rebuilt on each run, so exclusions that were just toggled or
							// reloaded apply at once.
							var entries = class_7923.field_41174.method_40270()
									.filter(Objects::nonNull)
									.filter(e -> CONFIG.isEffectAllowed(e.method_40237().method_29177()))
									.toList();
							if (entries.isEmpty()) {
								ctx.getSource().method_9226(() -> class_2561.method_43470("Нет доступных эффектов (всё исключено)."), false);
								return 0;
							}
							Random random = new Random();
							var chosen = entries.get(random.nextInt(entries.size()));
							// Yields 200 to 1199 ticks. The reply divides by 20 with integer
							// division, so 1199 ticks shows as 59 s.
							int duration = 200 + random.nextInt(1000); // 10–60 сек
							// Draws 0..maxAmplifier inclusive, e.g. 10 gives nextInt(11). Math.max
							// keeps the bound at 1 or more, so nextInt never gets zero or a
							// negative bound. The reply adds 1, so amplifier 0 shows as level 1.
							int amplifier = random.nextInt(Math.max(1, CONFIG.maxAmplifier + 1));

							player.method_6092(new class_1293(chosen, duration, amplifier));
							String effectName = chosen.method_40237().method_29177().toString();
							ctx.getSource().method_9226(() -> class_2561.method_43470("Наложен эффект " + effectName + " на " + (duration / 20) + "с, уровень " + (amplifier + 1)), false);
							LOGGER.info("Наложен эффект {} на игрока {} ({} тиков, усиление {})", effectName, player.method_5477().getString(), duration, amplifier);
							return 1;
						})
						.then(class_2170.method_9244("effect", class_2232.method_9441())
								.suggests((ctx, builder) -> suggestEffectIds(builder))
								.executes(ctx -> {
									class_2960 id = class_2232.method_9443(ctx, "effect");
									// The argument accepts any well-formed id, so an id missing
									// from the registry is caught here and answered with result 0.
									class_1291 effect = class_7923.field_41174.method_10223(id);
									if (effect == null) {
										ctx.getSource().method_9213(class_2561.method_43470("Эффект не найден: " + id));
										return 0;
									}
									String idStr = id.toString();
									// The match ignores case, and removeIf drops every spelling of
									// the id. The id is appended only when nothing was removed, so
									// running the command twice restores the list.
									boolean removed = CONFIG.excludedEffects.removeIf(e -> e.equalsIgnoreCase(idStr));
									if (!removed) {
										CONFIG.excludedEffects.add(idStr);
									}
									// Saved at once. If the write fails, it is only logged and the
									// in-memory change stays.
									CONFIG.write(CONFIG_PATH);
									String state = removed ? "разрешён" : "исключён";
									ctx.getSource().method_9226(() -> class_2561.method_43470("Эффект " + idStr + " теперь " + state + "."), false);
									LOGGER.info("Эффект {} {} через команду.", idStr, state);
									return 1;
								})
						)
						// Команда reload для перезагрузки конфигурации
						.then(class_2170.method_9247("reload")
								.executes(ctx -> {
									// Replaces the shared object wholesale. A file that fails to
									// load gives default settings rather than the previous ones.
									CONFIG = RandomEffectsModConfig.load(CONFIG_PATH);
									ctx.getSource().method_9226(() -> class_2561.method_43470("Конфиг перезагружен."), false);
									LOGGER.info("Конфиг перезагружен из {}", CONFIG_PATH);
									return 1;
								})
						)
						.then(class_2170.method_9247("list")
								.executes(ctx -> {
									// "list" and "excluded" give the same reply.
									if (CONFIG.excludedEffects == null || CONFIG.excludedEffects.isEmpty()) {
										ctx.getSource().method_9226(() -> class_2561.method_43470("Исключённых эффектов нет."), false);
										return 1;
									}
									String joined = String.join(", ", CONFIG.excludedEffects);
									ctx.getSource().method_9226(() -> class_2561.method_43470("Исключённые эффекты (" + CONFIG.excludedEffects.size() + "): " + joined), false);
									return 1;
								})
						)
						.then(class_2170.method_9247("excluded")
								.executes(ctx -> {
									if (CONFIG.excludedEffects == null || CONFIG.excludedEffects.isEmpty()) {
										ctx.getSource().method_9226(() -> class_2561.method_43470("Исключённых эффектов нет."), false);
										return 1;
									}
									String joined = String.join(", ", CONFIG.excludedEffects);
									ctx.getSource().method_9226(() -> class_2561.method_43470("Исключённые эффекты (" + CONFIG.excludedEffects.size() + "): " + joined), false);
									return 1;
								})
						)
		));
	}

	private CompletableFuture<Suggestions> suggestEffectIds(SuggestionsBuilder builder) {
		// Offers every registered id, including ones that are currently excluded.
		for (class_2960 id : class_7923.field_41174.method_10235()) {
			builder.suggest(id.toString());
		}
		return builder.buildFuture();
	}

	// Обработчик события убийства
	private void registerKillEffectEvent() {
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			var attacker = damageSource.method_5529();
			if (attacker instanceof class_3222 player) {
				var entries = class_7923.field_41174.method_40270()
						.filter(Objects::nonNull)
						.filter(e -> CONFIG.isEffectAllowed(e.method_40237().method_29177()))
						.toList();
				// If every effect is filtered out, the kill passes with no effect and no log line.
				if (entries.isEmpty()) return;
				Random random = new Random();
				var chosen = entries.get(random.nextInt(entries.size()));
				// Gives 5..30 seconds, at 20 ticks each, so 30 s becomes 600 ticks.
				int durationSeconds = 5 + random.nextInt(26); // 5–30 сек
				int duration = durationSeconds * 20;
				// nextInt(10) draws 0..9 and maxAmplifier caps it. With a cap of 3, draws 3
				// through 9 all become 3. This path ignores minAmplifier and the configured
				// duration range.
				int amplifier = Math.min(CONFIG.maxAmplifier, random.nextInt(10));
				player.method_6092(new class_1293(chosen, duration, amplifier));
				// Локализованное название эффекта
				String translationKey = chosen.comp_349().method_5567();
				// Sent as a translation key, so each client renders the name in its own language.
				class_2561 effectNameText = class_2561.method_43471(translationKey);
				class_2561 msg = class_2561.method_43470("Случайный эффект за убийство: ")
						.method_10852(effectNameText)
						.method_10852(class_2561.method_43470(" x" + (amplifier + 1) + " (" + durationSeconds + "с)"));
				player.method_7353(msg, true);
				LOGGER.info("Наложен эффект {} на {} после убийства ({}с, усиление {})", translationKey, player.method_5477().getString(), durationSeconds, amplifier);
			}
		});
	}
}
