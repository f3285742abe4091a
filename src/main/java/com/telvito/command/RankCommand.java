/*
 * Builds the /rank tree, whose set, reset and addxp branches each take a target player and edit
 * that player's rank capability. The requires predicate sits on the root literal, so every
 * subcommand is behind it. Each handler runs in the same order: change the rank, send a
 * RankSyncPacket with level, XP and prestige to the target, and send a PlayerRankSyncPacket with
 * level and prestige to players tracking them. It then refreshes the tab list name and reports to
 * the source using the target's name. Each handler returns 1 regardless of whether the capability
 * was present.
 */
package com.telvito.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.telvito.capability.RankCapability;
import com.telvito.network.NetworkHandler;
import com.telvito.network.PlayerRankSyncPacket;
import com.telvito.network.RankSyncPacket;
import com.telvito.util.XPCurve;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class RankCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("rank")
            .requires(source -> source.m_6761_(2)) // Requires OP level 2
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, XPCurve.DEFAULT_MAX_LEVEL))
                        .executes(context -> {
                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                            // The parser has already limited this to 1..XPCurve.DEFAULT_MAX_LEVEL.
                            int level = IntegerArgumentType.getInteger(context, "level");
                            return setRank(context.getSource(), target, level);
                        }))))
            .then(Commands.m_82127_("reset")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(context -> {
                        ServerPlayer target = EntityArgument.m_91474_(context, "player");
                        return resetRank(context.getSource(), target);
                    })))
            .then(Commands.m_82127_("addxp")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                        .executes(context -> {
                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                            // The parser enforces only a lower bound of 1; there is no upper bound
                            // here.
                            int amount = IntegerArgumentType.getInteger(context, "amount");
                            return addXP(context.getSource(), target, amount);
                        })))));
    }

    /**
     * Caps the level at getMaxLevel() and zeroes XP so the player starts at the beginning of that
     * level, while prestige is kept; for example, 90 with a maximum of 80 stores 80.
     */
    private static int setRank(CommandSourceStack source, ServerPlayer target, int level) {
        target.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            int maxLevel = XPCurve.getMaxLevel();
            int clampedLevel = Math.min(level, maxLevel);

            rank.setLevel(clampedLevel);
            rank.setCurrentXP(0);

            // Sync to player
            NetworkHandler.sendToPlayer(new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()), target);

            // Sync to tracking players
            NetworkHandler.sendToTracking(new PlayerRankSyncPacket(target.m_20148_(), rank.getLevel(), rank.getPrestige()), target);

            target.refreshTabListName();

            source.m_288197_(() -> Component.m_237113_("Set " + target.m_7755_().getString() + "'s rank to level " + clampedLevel), true);
        });
        return 1;
    }

    /**
     * Unlike the prestige reset, this clears all three fields: level 1, XP 0 and prestige 0.
     */
    private static int resetRank(CommandSourceStack source, ServerPlayer target) {
        target.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            rank.setLevel(1);
            rank.setCurrentXP(0);
            rank.setPrestige(0);

            // Sync to player
            NetworkHandler.sendToPlayer(new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()), target);

            // Sync to tracking players
            NetworkHandler.sendToTracking(new PlayerRankSyncPacket(target.m_20148_(), rank.getLevel(), rank.getPrestige()), target);

            target.refreshTabListName();

            source.m_288197_(() -> Component.m_237113_("Reset " + target.m_7755_().getString() + "'s rank to level 1, prestige 0"), true);
        });
        return 1;
    }

    /**
     * Delegates to rank.addXP, which may change the level as well as XP; the packets read the rank
     * afterwards, so clients receive the post-add state.
     */
    private static int addXP(CommandSourceStack source, ServerPlayer target, int amount) {
        target.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            rank.addXP(amount);

            // Sync to player
            NetworkHandler.sendToPlayer(new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()), target);

            // Sync to tracking players
            NetworkHandler.sendToTracking(new PlayerRankSyncPacket(target.m_20148_(), rank.getLevel(), rank.getPrestige()), target);

            target.refreshTabListName();

            // The message also reads level and XP after addXP, so it shows the result rather than
            // the values before the add.
            source.m_288197_(() -> Component.m_237113_("Added " + amount + " XP to " + target.m_7755_().getString() + " (now level " + rank.getLevel() + ", " + rank.getCurrentXP() + " XP)"), true);
        });
        return 1;
    }
}
