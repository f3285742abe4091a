/*
 * Attaches a RankProvider-backed IRankData capability to every player entity and registers the
 * capability type on the mod bus. It also copies rank state from the old player object to the new
 * one when a player is cloned. Each new player object starts with a fresh provider, so without the
 * clone handler level, XP and prestige would reset.
 */
package com.telvito.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "telvito")
public class RankCapability {
    /**
     * The token resolves the shared capability instance. RankProvider compares against this exact
     * object to decide what it exposes.
     */
    public static final Capability<IRankData> RANK_DATA = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation RANK_KEY = new ResourceLocation("telvito", "rank_data");
    
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player player) {
            // Attaching is skipped if a provider already supplies RANK_DATA, which keeps a second
            // provider from being added under RANK_KEY.
            if (!player.getCapability(RANK_DATA).isPresent()) {
                event.addCapability(RANK_KEY, new RankProvider());
            }
        }
    }
    
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // При клонировании игрока копируем данные
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(RANK_DATA).ifPresent(oldRank -> {
            event.getEntity().getCapability(RANK_DATA).ifPresent(newRank -> {
                // The values go through the setters, so a copied level or prestige above the
                // current configured cap is clamped.
                newRank.setLevel(oldRank.getLevel());
                newRank.setCurrentXP(oldRank.getCurrentXP());
                newRank.setPrestige(oldRank.getPrestige());
            });
        });
        event.getOriginal().invalidateCaps();
    }
    
    /**
     * This nested class listens on the MOD bus because RegisterCapabilitiesEvent fires there, not
     * on the Forge bus the outer class uses.
     */
    @Mod.EventBusSubscriber(modid = "telvito", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            event.register(IRankData.class);
        }
    }
}
