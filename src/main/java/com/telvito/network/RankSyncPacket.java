/*
 * Mirrors a player's level, current XP and prestige from server to client, plus an XP gain amount.
 * handle copies the three values into the local RANK_DATA capability on the main thread. When the
 * gain is positive, it also starts a HUD animation through RankHudOverlay.
 */
package com.telvito.network;

import com.telvito.capability.RankCapability;
import com.telvito.client.RankHudOverlay;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class RankSyncPacket {
    private final int level;
    private final int currentXP;
    private final int prestige;
    private final int xpGained;

    /**
     * Short form for plain syncs: xpGained is 0, which handle treats as no animation.
     */
    public RankSyncPacket(int level, int currentXP, int prestige) {
        this(level, currentXP, prestige, 0);
    }

    public RankSyncPacket(int level, int currentXP, int prestige, int xpGained) {
        this.level = level;
        this.currentXP = currentXP;
        this.prestige = prestige;
        this.xpGained = xpGained;
    }

    /**
     * All four ints are always written, even when xpGained is 0. decode reads them in this order
     * into the four-argument constructor.
     */
    public static void encode(RankSyncPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.level);
        buf.writeInt(packet.currentXP);
        buf.writeInt(packet.prestige);
        buf.writeInt(packet.xpGained);
    }

    public static RankSyncPacket decode(FriendlyByteBuf buf) {
        return new RankSyncPacket(
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt()
        );
    }

    public static void handle(RankSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            // This runs on the client
            if (Minecraft.m_91087_().f_91074_ != null) {
                // If the capability is absent, the values are dropped. The XP animation below
                // still runs, because it sits outside ifPresent.
                Minecraft.m_91087_().f_91074_.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
                    rank.setLevel(packet.level);
                    rank.setCurrentXP(packet.currentXP);
                    rank.setPrestige(packet.prestige);
                });

                // Add XP animation for visual feedback
                if (packet.xpGained > 0) {
                    // Only gains above zero reach here; for example, a gain of 25 calls
                    // addXPAnimation(25).
                    RankHudOverlay.addXPAnimation(packet.xpGained);
                }
            }
        });

        context.setPacketHandled(true);
    }
}
