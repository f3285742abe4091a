package com.telvito.event;

import com.telvito.TelviToMod;
import com.telvito.capability.RankCapability;
import com.telvito.config.MobXPConfig;
import com.telvito.network.LevelUpPacket;
import com.telvito.network.NetworkHandler;
import com.telvito.network.PlayerRankSyncPacket;
import com.telvito.network.RankSyncPacket;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Handles all game events for the rank system.
 * - Kill XP
 * - Disable vanilla XP system
 * - Player login/respawn/dimension change data sync
 */
@Mod.EventBusSubscriber(modid = "telvito")
public class RankEvents {

    /**
     * One shared generator serves every random kill XP roll.
     */
    private static final Random random = new Random();

    /**
     * Grant XP when a player kills an entity.
     * Player kill XP is configured in MobXPConfig.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityKilled(LivingDeathEvent event) {
        LivingEntity killed = event.getEntity();

        // Check if killer is a player
        if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) {
            return;
        }

        // Stays 0 when the victim's type has no registry key or the config yields nothing. Zero or
        // negative XP sends no packets and leaves rank data untouched.
        int xpGained = 0;

        // Player kill
        if (killed instanceof Player) {
            // A player kill pays the fixed configured amount regardless of the victim's own rank.
            xpGained = MobXPConfig.PLAYER_KILL_XP.get();
            TelviToMod.LOGGER.debug("{} killed player {}, gained {} XP",
                killer.m_7755_().getString(), killed.m_7755_().getString(), xpGained);
        } else {
            // Regular mob kill
            ResourceLocation entityRL = ForgeRegistries.ENTITY_TYPES.getKey(killed.m_6095_());
            // An entity type without a registry key yields no XP.
            if (entityRL != null) {
                String entityId = entityRL.toString();
                xpGained = MobXPConfig.getRandomXPForEntity(entityId, random);
                if (xpGained > 0) {
                    TelviToMod.LOGGER.debug("{} killed {}, gained {} XP",
                        killer.m_7755_().getString(), entityId, xpGained);
                }
            }
        }

        if (xpGained > 0) {
            // Store xpGained in final variable for lambda
            final int finalXP = xpGained;
            // Award XP to player
            killer.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
                // The level is read before addXP so that a higher level afterwards marks a
                // level-up. Only one LevelUpPacket is sent per kill, carrying the level after
                // addXP.
                int oldLevel = rank.getLevel();
                rank.addXP(finalXP);

                // Sync to the killing player with the requested amount
                NetworkHandler.sendToPlayer(
                    new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige(), finalXP),
                    killer
                );
                // Broadcast the rank change to all tracking players
                NetworkHandler.sendToTracking(
                    new PlayerRankSyncPacket(killer.m_20148_(), rank.getLevel(), rank.getPrestige()),
                    killer
                );
                // Force refresh tab list name to show new rank
                killer.refreshTabListName();

                // Notify the player of the level-up
                if (rank.getLevel() > oldLevel) {
                    TelviToMod.LOGGER.info("{} leveled up to {}!",
                        killer.m_7755_().getString(), rank.getLevel());
                    NetworkHandler.sendToPlayer(
                        new LevelUpPacket(rank.getLevel()),
                        killer
                    );
                }
            });
        }
    }

    // ========== Disable Vanilla XP ==========

    /**
     * Cancel XP pickup - we use custom XP system.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onXPPickup(PlayerXpEvent.PickupXp event) {
        // Together with the two listeners below, all running at HIGHEST and canceling
        // unconditionally, vanilla XP never changes through these events.
        event.setCanceled(true);
        // Remove the XP orb
        event.getOrb().m_146870_();
    }

    /**
     * Cancel any XP point changes.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onXPChange(PlayerXpEvent.XpChange event) {
        event.setCanceled(true);
    }

    /**
     * Cancel any XP level changes (levels, not points).
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLevelChange(PlayerXpEvent.LevelChange event) {
        event.setCanceled(true);
    }

    // ========== Data Sync Events ==========

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The vanilla XP reset below sits outside the capability lambda, so it runs even for a
        // player without rank data. The second loop skips players who have none.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Sync rank data to joining player
            serverPlayer.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
                NetworkHandler.sendToPlayer(
                    new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()),
                    serverPlayer
                );
                // Also send to all players so they can see this one's rank
                for (ServerPlayer otherPlayer : serverPlayer.f_8924_.m_6846_().m_11314_()) {
                    NetworkHandler.sendToPlayer(
                        new PlayerRankSyncPacket(serverPlayer.m_20148_(), rank.getLevel(), rank.getPrestige()),
                        otherPlayer
                    );
                }
            });
            // Send all other players' ranks to the joining player (for tab list sync)
            for (ServerPlayer otherPlayer : serverPlayer.f_8924_.m_6846_().m_11314_()) {
                otherPlayer.getCapability(RankCapability.RANK_DATA).ifPresent(otherRank -> {
                    NetworkHandler.sendToPlayer(
                        new PlayerRankSyncPacket(otherPlayer.m_20148_(), otherRank.getLevel(), otherRank.getPrestige()),
                        serverPlayer
                    );
                });
            }
            // Also reset vanilla XP on login
            serverPlayer.m_8985_(0);
            serverPlayer.f_36078_ = 0;
            serverPlayer.f_36080_ = 0f;
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The client gets its full rank state again, and nearby players get the level and prestige
        // used for their display.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
                NetworkHandler.sendToPlayer(
                    new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()),
                    serverPlayer
                );
                // Broadcast to tracking players
                NetworkHandler.sendToTracking(
                    new PlayerRankSyncPacket(serverPlayer.m_20148_(), rank.getLevel(), rank.getPrestige()),
                    serverPlayer
                );
            });
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Same pair of packets as on respawn, so the client view stays current across the
        // dimension change.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
                NetworkHandler.sendToPlayer(
                    new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()),
                    serverPlayer
                );
                // Broadcast to tracking players
                NetworkHandler.sendToTracking(
                    new PlayerRankSyncPacket(serverPlayer.m_20148_(), rank.getLevel(), rank.getPrestige()),
                    serverPlayer
                );
            });
        }
    }

    /**
     * When a player starts tracking another (enters render distance),
     * send the target's rank data so they see the correct tab list color.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only one player starting to track another matters here. Other entities are ignored.
        if (!(event.getTarget() instanceof ServerPlayer trackedPlayer)) return;
        if (!(event.getEntity() instanceof ServerPlayer trackingPlayer)) return;

        // Send tracked player's rank data to the tracking player
        trackedPlayer.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            // Sent only to the newly tracking player, not broadcast.
            NetworkHandler.sendToPlayer(
                new PlayerRankSyncPacket(trackedPlayer.m_20148_(), rank.getLevel(), rank.getPrestige()),
                trackingPlayer
            );
        });
    }
}
