/*
 * Builds the /prestige command tree and applies its outcomes to a player's rank capability. The
 * bare command lets the running player prestige themselves, and the set and reset branches act on
 * a named target player. Each path reads the capability, changes it, and then sends a
 * RankSyncPacket to the affected player and a PlayerRankSyncPacket to players tracking them. It
 * then refreshes that player's tab list name, so client copies match the server after every
 * change. XPCurve supplies the limits: its default maximum bounds the parsed argument, and
 * getMaxPrestige caps the value that is stored.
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

public class PrestigeCommand {

    /**
     * The bare literal runs doPrestige only when the source's entity is a ServerPlayer; any other
     * source gets the message below and result 0. The set and reset branches carry a requires
     * predicate with argument 2, which the bare branch does not.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("prestige")
            .executes(context -> {
                var entity = context.getSource().m_81373_();
                if (entity instanceof ServerPlayer player) {
                    return doPrestige(context.getSource(), player);
                }
                context.getSource().m_81352_(Component.m_237113_("This command must be run by a player"));
                return 0;
            })
            .then(Commands.m_82127_("set")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("prestige", IntegerArgumentType.integer(0, XPCurve.DEFAULT_MAX_PRESTIGE))
                        .executes(context -> {
                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                            // Brigadier has already rejected anything outside
                            // 0..XPCurve.DEFAULT_MAX_PRESTIGE before this runs, so the value here
                            // is within that range.
                            int prestige = IntegerArgumentType.getInteger(context, "prestige");
                            return setPrestige(context.getSource(), target, prestige);
                        }))))
            .then(Commands.m_82127_("reset")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(context -> {
                        ServerPlayer target = EntityArgument.m_91474_(context, "player");
                        return resetPrestige(context.getSource(), target);
                    }))));
    }

    /**
     * Returns 1 only when the rank data is present and both checks pass; otherwise it returns 0.
     * The single-element array lets the lambda write the result, since a captured local must be
     * effectively final.
     */
    private static int doPrestige(CommandSourceStack source, ServerPlayer player) {
        final int[] result = {0};
        player.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            int maxLevel = XPCurve.getMaxLevel();
            int maxPrestige = XPCurve.getMaxPrestige();

            // A player below the maximum level is refused with nothing changed; for example, with
            // a maximum of 80 a level-79 player gets the message and result 0.
            if (rank.getLevel() < maxLevel) {
                source.m_81352_(Component.m_237113_("You must be level " + maxLevel + " to prestige! (Currently level " + rank.getLevel() + ")"));
                return;
            }

            // At the prestige cap, the increment below would exceed getMaxPrestige, so the command
            // stops here.
            if (rank.getPrestige() >= maxPrestige) {
                source.m_81352_(Component.m_237113_("You are already at maximum prestige (" + maxPrestige + ")!"));
                return;
            }

            // The new values are written before the packets are built so they carry them; for
            // example, level 80 at prestige 2 becomes prestige 3, level 1 and 0 XP.
            int newPrestige = rank.getPrestige() + 1;
            rank.setPrestige(newPrestige);
            rank.setLevel(1);
            rank.setCurrentXP(0);

            // Sync to player
            NetworkHandler.sendToPlayer(new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()), player);

            // Sync to tracking players
            NetworkHandler.sendToTracking(new PlayerRankSyncPacket(player.m_20148_(), rank.getLevel(), rank.getPrestige()), player);

            // Refresh tab list for self
            player.refreshTabListName();

            source.m_288197_(() -> Component.m_237113_("Congratulations! You are now Prestige " + newPrestige + "!"), false);
            result[0] = 1;
        });
        return result[0];
    }

    /**
     * Stores min(prestige, getMaxPrestige()) and leaves level and XP as they are; for example,
     * argument 8 with a maximum of 5 stores 5. Returns 1 whether or not the capability was
     * present.
     */
    private static int setPrestige(CommandSourceStack source, ServerPlayer target, int prestige) {
        target.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            int maxPrestige = XPCurve.getMaxPrestige();
            int clampedPrestige = Math.min(prestige, maxPrestige);

            rank.setPrestige(clampedPrestige);

            // Sync to player
            NetworkHandler.sendToPlayer(new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()), target);

            // Sync to tracking players
            NetworkHandler.sendToTracking(new PlayerRankSyncPacket(target.m_20148_(), rank.getLevel(), rank.getPrestige()), target);

            // Refresh tab list for self
            target.refreshTabListName();

            source.m_288197_(() -> Component.m_237113_("Set " + target.m_7755_().getString() + "'s prestige to " + clampedPrestige), true);
        });
        return 1;
    }

    /**
     * Only prestige goes to 0; level and XP are untouched, so the packets resend the player's
     * current level and XP alongside the new prestige.
     */
    private static int resetPrestige(CommandSourceStack source, ServerPlayer target) {
        target.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            rank.setPrestige(0);

            // Sync to player
            NetworkHandler.sendToPlayer(new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()), target);

            // Sync to tracking players
            NetworkHandler.sendToTracking(new PlayerRankSyncPacket(target.m_20148_(), rank.getLevel(), rank.getPrestige()), target);

            // Refresh tab list for self
            target.refreshTabListName();

            source.m_288197_(() -> Component.m_237113_("Reset " + target.m_7755_().getString() + "'s prestige to 0"), true);
        });
        return 1;
    }
}
