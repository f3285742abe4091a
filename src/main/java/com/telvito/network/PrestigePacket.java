/*
 * Empty client-to-server request. On the main thread, the server asks the sender's RANK_DATA
 * capability whether prestige is allowed, applies it, and replies with a RankSyncPacket carrying
 * the new level, XP and prestige.
 */
package com.telvito.network;

import com.telvito.capability.RankCapability;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PrestigePacket {
    public PrestigePacket() {}

    public static void encode(PrestigePacket packet, FriendlyByteBuf buf) {
        // Empty packet
    }

    public static PrestigePacket decode(FriendlyByteBuf buf) {
        return new PrestigePacket();
    }

    public static void handle(PrestigePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            // getSender can be null, and then nothing happens. A missing capability or a false
            // canPrestige also ends the request with no reply.
            ServerPlayer player = context.getSender();
            if (player != null) {
                player.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
                    if (rank.canPrestige()) {
                        rank.doPrestige();
                        // Sync back to client
                        NetworkHandler.sendToPlayer(
                            new RankSyncPacket(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige()),
                            player
                        );
                    }
                });
            }
        });

        context.setPacketHandled(true);
    }
}
