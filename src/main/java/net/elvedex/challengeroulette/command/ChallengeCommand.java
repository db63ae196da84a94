/*
 * Registers one Brigadier command tree under "challenge" and implements each subcommand as a
 * static handler that returns 1 on success, or 0 after sending an error message. The start handler
 * checks the modifiers first, then the item, and then refuses if an uncompleted challenge is
 * already stored. Only after all checks pass does it write ChallengeSavedData and ModState, apply
 * health caps and blindness to players, and broadcast sync messages. The item, modifier and race
 * subcommands only fill static pending fields, which status reports; start takes every setting
 * from its own arguments. Stop and wins write saved data first and then broadcast, so clients
 * match the server.
 */
package net.elvedex.challengeroulette.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ChallengeSavedData;
import net.elvedex.challengeroulette.ChallengerouletteMod;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.BlacklistConfig;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.config.ItemBlacklistManager;
import net.elvedex.challengeroulette.handler.ChallengeHandler;
import net.elvedex.challengeroulette.network.ChallengeSyncMessage;
import net.elvedex.challengeroulette.network.NetworkHandler;
import net.elvedex.challengeroulette.network.TimerSyncMessage;
import net.elvedex.challengeroulette.saveddata.TimerSavedData;

/**
 * All state here is static, so one set of pending values is shared by every command source on the
 * server.
 */
public class ChallengeCommand {

    // Pending settings chosen via /challenge item, modifier and race; reported by /challenge status
    private static ResourceLocation pendingItemId = null;
    /**
     * An empty string means no modifier is pending, and a null pendingItemId means no item is
     * pending; showStatus prints "none" in both cases.
     */
    private static String pendingModifierId  = "";
    private static String pendingModifierId2 = "";
    private static boolean pendingRace       = false;

    /**
     * The requires predicate sits on the root node, so it gates every subcommand beneath it.
     * Optional arguments work by giving both an argument node and its parent an executes. For
     * example, "/challenge modifier speed" runs with modifier2 as "", while a bare "/challenge
     * modifier" lists ids. Under start, the item and race arguments are mandatory, and modifier2
     * can only follow modifier1.
     */
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("challenge")
                .requires(src -> src.m_6761_(2))

                // /challenge item <item>
                .then(Commands.m_82127_("item")
                        .then(Commands.m_82129_("item", ResourceLocationArgument.m_106984_())
                                .suggests(ChallengeCommand::suggestItems)
                                .executes(ChallengeCommand::setItem)))

                // /challenge modifier <id> [<id2>] | /challenge modifier (list)
                .then(Commands.m_82127_("modifier")
                        .then(Commands.m_82129_("modifier1", StringArgumentType.word())
                                .suggests(ChallengeCommand::suggestModifiers)
                                .executes(ctx -> setModifier(ctx, StringArgumentType.getString(ctx, "modifier1"), ""))
                                .then(Commands.m_82129_("modifier2", StringArgumentType.word())
                                        .suggests(ChallengeCommand::suggestModifiers)
                                        .executes(ctx -> setModifier(ctx,
                                                StringArgumentType.getString(ctx, "modifier1"),
                                                StringArgumentType.getString(ctx, "modifier2")))))
                        .executes(ChallengeCommand::listModifiers))

                // /challenge race [true|false]
                .then(Commands.m_82127_("race")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setRace(ctx, BoolArgumentType.getBool(ctx, "value"))))
                        .executes(ChallengeCommand::raceStatus))

                // /challenge start <item> <race> [<modifier1> [<modifier2>]]
                .then(Commands.m_82127_("start")
                        .then(Commands.m_82129_("item", ResourceLocationArgument.m_106984_())
                                .suggests(ChallengeCommand::suggestItems)
                                .then(Commands.m_82129_("race", BoolArgumentType.bool())
                                        .executes(ctx -> startCombined(ctx,
                                                ctx.getArgument("item", ResourceLocation.class),
                                                BoolArgumentType.getBool(ctx, "race"),
                                                "",
                                                ""))
                                        .then(Commands.m_82129_("modifier1", StringArgumentType.word())
                                                .suggests(ChallengeCommand::suggestModifiers)
                                                .executes(ctx -> startCombined(ctx,
                                                        ctx.getArgument("item", ResourceLocation.class),
                                                        BoolArgumentType.getBool(ctx, "race"),
                                                        StringArgumentType.getString(ctx, "modifier1"),
                                                        ""))
                                                .then(Commands.m_82129_("modifier2", StringArgumentType.word())
                                                        .suggests(ChallengeCommand::suggestModifiers)
                                                        .executes(ctx -> startCombined(ctx,
                                                                ctx.getArgument("item", ResourceLocation.class),
                                                                BoolArgumentType.getBool(ctx, "race"),
                                                                StringArgumentType.getString(ctx, "modifier1"),
                                                                StringArgumentType.getString(ctx, "modifier2"))))))))

                // /challenge stop
                .then(Commands.m_82127_("stop")
                        .executes(ChallengeCommand::stopChallenge))

                // /challenge status
                .then(Commands.m_82127_("status")
                        .executes(ChallengeCommand::showStatus))

                // /challenge help
                .then(Commands.m_82127_("help")
                        .executes(ChallengeCommand::showHelp))

                // /challenge wins [<count>]
                .then(Commands.m_82127_("wins")
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(0))
                                .executes(ctx -> setWins(ctx, IntegerArgumentType.getInteger(ctx, "count"))))
                        .executes(ChallengeCommand::winsStatus))

                // /challenge -> help
                .executes(ChallengeCommand::showHelp));
    }

    /**
     * Validates the id and, only when every check passes, overwrites pendingItemId, so a failed
     * call leaves the previous pending item in place.
     */
    private static int setItem(CommandContext<CommandSourceStack> ctx) {
        ResourceLocation id = ctx.getArgument("item", ResourceLocation.class);
        // The registry check runs before the blacklist check, so an id that is both unknown and
        // blacklisted reports item_not_found.
        if (!BuiltInRegistries.f_257033_.m_7804_(id)) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.item_not_found", id.toString()));
            return 0;
        }
        if (ItemBlacklistManager.isBlacklisted(id)) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.item_blacklisted", id.toString()));
            return 0;
        }
        // This value is only read by showStatus; startCombined takes its item from its own
        // argument.
        pendingItemId = id;
        ctx.getSource().m_288197_(() -> Component.m_237110_("command.challengeroulette.item_set", id.toString()), true);
        return 1;
    }

    /**
     * Checks run in a fixed order: modifier1 exists, modifier2 exists, the pair is compatible, and
     * neither is blacklisted. The first failure sends its message and returns 0 without touching
     * either pending field.
     */
    private static int setModifier(CommandContext<CommandSourceStack> ctx, String modifier1, String modifier2) {
        // Validate modifier1
        if (findModifier(modifier1) == null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.modifier_not_found", modifier1));
            return 0;
        }
        // Validate modifier2 if provided
        if (!modifier2.isEmpty() && findModifier(modifier2) == null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.modifier_not_found", modifier2));
            return 0;
        }
        // The pair check needs two ids, so it is skipped when modifier2 is empty.
        if (!modifier2.isEmpty() && BlacklistConfig.isPairIncompatible(modifier1, modifier2)) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.pair_forbidden", modifier1, modifier2));
            return 0;
        }
        // Because this comes after the pair check, a pair that is both incompatible and
        // blacklisted reports pair_forbidden.
        String forbidden = firstForbidden(modifier1, modifier2);
        if (forbidden != null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.modifier_blacklisted", forbidden));
            return 0;
        }
        // Both fields are assigned together, so setting "speed" after an earlier two-modifier call
        // clears the old second modifier to "".
        pendingModifierId  = modifier1;
        pendingModifierId2 = modifier2;
        String msg = modifier2.isEmpty() ? modifier1 : modifier1 + ", " + modifier2;
        ctx.getSource().m_288197_(() -> Component.m_237110_("command.challengeroulette.modifier_set", msg), true);
        return 1;
    }

    /**
     * Joins the id of every entry in ChallengeModifier.ALL, in list order. Unlike suggestModifiers
     * and findModifier, it applies no isSelectableModifier filter.
     */
    private static int listModifiers(CommandContext<CommandSourceStack> ctx) {
        String list = ChallengeModifier.ALL.stream()
                .map(ChallengeModifier::id)
                .collect(Collectors.joining(", "));
        ctx.getSource().m_288197_(() -> Component.m_237110_("command.challengeroulette.modifier_list", list), true);
        return 1;
    }

    /**
     * Only the pending flag changes; no active challenge is affected, and raceStatus reads the
     * value back.
     */
    private static int setRace(CommandContext<CommandSourceStack> ctx, boolean value) {
        pendingRace = value;
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.challengeroulette.race_set", value ? "ON" : "OFF"), true);
        return 1;
    }

    private static int raceStatus(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.challengeroulette.race_status", pendingRace ? "ON" : "OFF"), true);
        return 1;
    }

    /**
     * Unlike setModifier, modifier1 may be empty here, so each modifier check is guarded by
     * isEmpty. All validation finishes before any state is written, so a rejected start leaves
     * saved data, ModState and players untouched.
     */
    private static int startCombined(CommandContext<CommandSourceStack> ctx,
                                     ResourceLocation itemId, boolean race, String modifier1, String modifier2) {
        // Validate modifier IDs
        if (!modifier1.isEmpty() && findModifier(modifier1) == null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.modifier_not_found", modifier1));
            return 0;
        }
        if (!modifier2.isEmpty() && findModifier(modifier2) == null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.modifier_not_found", modifier2));
            return 0;
        }
        if (!modifier1.isEmpty() && !modifier2.isEmpty() && BlacklistConfig.isPairIncompatible(modifier1, modifier2)) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.pair_forbidden", modifier1, modifier2));
            return 0;
        }
        String forbidden = firstForbidden(modifier1, modifier2);
        if (forbidden != null) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.modifier_blacklisted", forbidden));
            return 0;
        }
        if (!BuiltInRegistries.f_257033_.m_7804_(itemId)) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.item_not_found", itemId.toString()));
            return 0;
        }
        if (ItemBlacklistManager.isBlacklisted(itemId)) {
            ctx.getSource().m_81352_(Component.m_237110_("command.challengeroulette.item_blacklisted", itemId.toString()));
            return 0;
        }
        // Challenge state is read and written through the level of the command source.
        ServerLevel level = ctx.getSource().m_81372_();
        ChallengeSavedData savedData = ChallengeSavedData.get(level);

        // A stored challenge blocks a new start only while it is non-empty and not completed; a
        // completed challenge is simply replaced.
        if (!savedData.getData().isEmpty() && !savedData.getData().completed()) {
            ctx.getSource().m_81352_(Component.m_237115_("command.challengeroulette.already_active"));
            return 0;
        }

        // System.currentTimeMillis() stamps the start in wall-clock milliseconds, separate from
        // the game-tick start recorded for solo runs.
        ChallengeData challenge = new ChallengeData(itemId, modifier1, modifier2, System.currentTimeMillis(), false, false, 0L, race);

        // The new challenge replaces the stored one and the soulbound death count restarts at 0.
        // ModState.activeChallenge is set to the same object so code reading ModState sees this
        // challenge.
        savedData.setData(challenge);
        savedData.setSoulboundDeaths(0);
        ModState.activeChallenge = challenge;

        // Race mode sets the handler's waiting flag and passes GameType.SPECTATOR to each player
        // on the server's list. In this branch the timer is not reset and challengeStartGameTick
        // is not set.
        if (race) {
            ChallengeHandler.raceWaitingForPlayers = true;
            for (ServerPlayer p : level.m_7654_().m_129783_().m_6907_()) {
                p.m_143403_(GameType.SPECTATOR);
            }
            ChallengerouletteMod.LOGGER.info("Race mode started via command — waiting for players...");
        } else {
            // Solo mode resets the saved timer first and then records the level's current game
            // time as the start tick.
            TimerSavedData.get(level).reset(level);
            ChallengeHandler.challengeStartGameTick = level.m_46467_();
        }

        // Runs for every listed player, whether the mode is race or solo.
        for (ServerPlayer player : level.m_7654_().m_129783_().m_6907_()) {
            // Apply health cap modifiers immediately
            for (String modId : challenge.modifierIds()) {
                // Each health modifier overwrites the same attribute, so if both appeared the one
                // later in modifierIds() would decide the cap.
                if ("half_health".equals(modId)) {
                    double maxHealth = ChallengeConfig.HALF_HEALTH_MAX.get();
                    player.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
                    // Current health is clamped down to the new maximum. For example, a player at
                    // 20 with a configured max of 10 is set to 10, while a player at 6 keeps 6.
                    if (player.m_21223_() > (float) maxHealth) {
                        player.m_21153_((float) maxHealth);
                    }
                } else if ("one_heart".equals(modId)) {
                    double maxHealth = ChallengeConfig.ONE_HEART_MAX.get();
                    player.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
                    if (player.m_21223_() > (float) maxHealth) {
                        player.m_21153_((float) maxHealth);
                    }
                }
            }
            if (challenge.hasModifier("no_navigation")) {
                // The blindness effect uses the configured duration and amplifier 0.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_,
                        ChallengeConfig.BLINDNESS_DURATION.get(), 0, true, false));
            }
        }

        // Broadcasts the new challenge together with the stored win count.
        NetworkHandler.sendToAll(new ChallengeSyncMessage(challenge, savedData.getWinCount(), -1L, -1L));
        // In solo mode the elapsed time comes from the timer reset just above. In race mode it
        // reflects whatever TimerSavedData already held.
        TimerSyncMessage timerPayload = new TimerSyncMessage(TimerSavedData.get(level).computeElapsed(level));
        NetworkHandler.sendToAll(timerPayload);

        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.started"), true);
        return 1;
    }

    /**
     * Lowercases the typed text and prefix-matches it against each selectable modifier id. Each
     * suggestion's tooltip comes from the key "challenge.modifier." plus the id.
     */
    private static CompletableFuture<Suggestions> suggestModifiers(
            CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        for (ChallengeModifier m : ChallengeModifier.ALL) {
            if (!isSelectableModifier(m)) continue;
            if (m.id().startsWith(builder.getRemaining().toLowerCase())) {
                builder.suggest(m.id(), Component.m_237115_("challenge.modifier." + m.id()));
            }
        }
        return builder.buildFuture();
    }

    private static CompletableFuture<Suggestions> suggestItems(
            CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // Walks every registered item on each request and matches the lowercased input against
        // either the full id or its path. For example, "dia" matches minecraft:diamond through the
        // path "diamond", and "minecraft:dia" matches through the full id. The suggested text is
        // always the full id, shown with the item's display name behind a section-sign formatting
        // prefix.
        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            String idStr = id.toString();
            String pathStr = id.m_135815_();
            String remaining = builder.getRemaining().toLowerCase();
            if (idStr.startsWith(remaining) || pathStr.startsWith(remaining)) {
                ItemStack stack = new ItemStack(item);
                Component itemName = stack.m_41786_();
                builder.suggest(idStr, Component.m_237113_("§7" + itemName.getString()));
            }
        }
        return builder.buildFuture();
    }

    /**
     * Returns 0 when there is nothing to stop, and a completed challenge counts as nothing.
     */
    private static int stopChallenge(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        ChallengeSavedData savedData = ChallengeSavedData.get(level);
        ChallengeData data = savedData.getData();

        if (data.isEmpty() || data.completed()) {
            ctx.getSource().m_81352_(Component.m_237115_("command.challengeroulette.no_active"));
            return 0;
        }

        // Clears both the saved data and the ModState mirror to EMPTY, then broadcasts EMPTY with
        // the unchanged win count. No timer message is sent here.
        savedData.setData(ChallengeData.EMPTY);
        ModState.activeChallenge = ChallengeData.EMPTY;
        NetworkHandler.sendToAll(new ChallengeSyncMessage(ChallengeData.EMPTY, savedData.getWinCount(), -1L, -1L));
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.stopped"), true);
        return 1;
    }

    /**
     * Always sends the pending-settings line. When a stored challenge exists, even a completed
     * one, a status line for it comes first.
     */
    private static int showStatus(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        ChallengeSavedData savedData = ChallengeSavedData.get(level);
        ChallengeData data = savedData.getData();

        if (data.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.status_none"), true);
        } else {
            // A challenge whose targetItem is null is shown as "none".
            String itemStr = data.targetItem() != null ? data.targetItem().toString() : "none";
            String modStr  = String.join(", ", data.modifierIds());
            String state   = data.completed() ? "Completed" : "Active";
            String mode    = data.race() ? "Race" : "Solo";
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("command.challengeroulette.status", itemStr, modStr, state, mode),
                    true);
        }

        // The pending modifiers are joined the way setModifier builds its message. For example,
        // "speed" and "" show "speed", while "speed" and "x" show "speed, x".
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "command.challengeroulette.status_pending",
                pendingItemId != null ? pendingItemId.toString() : "none",
                pendingModifierId.isEmpty() ? "none" : pendingModifierId + (pendingModifierId2.isEmpty() ? "" : ", " + pendingModifierId2),
                pendingRace ? "Race" : "Solo"), true);
        return 1;
    }

    /**
     * The count is never negative, because the argument type has a minimum of 0. The count is
     * written to saved data and ModState, then broadcast with the current challenge so clients
     * keep their challenge while the count updates.
     */
    private static int setWins(CommandContext<CommandSourceStack> ctx, int count) {
        ServerLevel level = ctx.getSource().m_81372_();
        ChallengeSavedData savedData = ChallengeSavedData.get(level);
        savedData.setWinCount(count);
        ModState.clientWinCount = count;
        NetworkHandler.sendToAll(new ChallengeSyncMessage(savedData.getData(), count, -1L, -1L));
        ctx.getSource().m_288197_(() -> Component.m_237110_("command.challengeroulette.wins_set", count), true);
        return 1;
    }

    /**
     * Only reads the stored win count and changes nothing.
     */
    private static int winsStatus(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        ChallengeSavedData savedData = ChallengeSavedData.get(level);
        ctx.getSource().m_288197_(
                () -> Component.m_237110_("command.challengeroulette.wins_status", savedData.getWinCount()),
                true);
        return 1;
    }

    /**
     * Sends eleven help lines in a fixed order, one message key each; a bare "/challenge" also
     * lands here.
     */
    private static int showHelp(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.title"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.start"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.start_example"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.start_pair"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.item"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.modifier"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.race"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.stop"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.status"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.wins"), true);
        ctx.getSource().m_288197_(() -> Component.m_237115_("command.challengeroulette.help.pairs"), true);
        return 1;
    }

    /**
     * Returns the first entry in ALL whose id equals the input exactly, case included, or null.
     * Because non-selectable entries are skipped, "double_trouble" is always rejected as
     * modifier_not_found by setModifier and startCombined.
     */
    private static ChallengeModifier findModifier(String id) {
        for (ChallengeModifier m : ChallengeModifier.ALL) {
            if (!isSelectableModifier(m)) continue;
            if (m.id().equals(id)) return m;
        }
        return null;
    }

    /**
     * The single id "double_trouble" is excluded from selection; every other modifier is
     * selectable.
     */
    private static boolean isSelectableModifier(ChallengeModifier m) {
        return !m.id().equals("double_trouble");
    }

    private static boolean hasForbiddenModifiers(String modifier1, String modifier2) {
        if (modifier1.isEmpty() && modifier2.isEmpty()) return false;
        if (modifier1.isEmpty()) return BlacklistConfig.isModifierBlacklisted(modifier2);
        if (modifier2.isEmpty()) return BlacklistConfig.isModifierBlacklisted(modifier1);
        return BlacklistConfig.isModifierBlacklisted(modifier1) || BlacklistConfig.isModifierBlacklisted(modifier2);
    }

    /**
     * modifier1 is checked before modifier2, so when both are blacklisted modifier1 is reported. Empty ids are skipped.
     * Returns null when neither is blacklisted.
     */
    private static String firstForbidden(String modifier1, String modifier2) {
        if (!modifier1.isEmpty() && BlacklistConfig.isModifierBlacklisted(modifier1)) return modifier1;
        if (!modifier2.isEmpty() && BlacklistConfig.isModifierBlacklisted(modifier2)) return modifier2;
        return null;
    }
}
