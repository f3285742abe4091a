/*
 * Carries one player's UUID, level and prestige to a client, where handle stores them through
 * ClientRankCache.setPlayerRank on the main thread. The fields travel as a UUID followed by two
 * ints.
 */
package com.telvito.network;

import com.telvito.client.ClientRankCache;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PlayerRankSyncPacket {
    private final UUID playerUUID;
    private final int level;
    private final int prestige;

    public PlayerRankSyncPacket(UUID playerUUID, int level, int prestige) {
        this.playerUUID = playerUUID;
        this.level = level;
        this.prestige = prestige;
    }

    public static void encode(PlayerRankSyncPacket packet, FriendlyByteBuf buf) {
        // The UUID goes first via m_130077_ and is read first via m_130259_. Level then prestige
        // follow as ints, and decode must keep exactly this order or the values swap.
        buf.m_130077_(packet.playerUUID);
        buf.writeInt(packet.level);
        buf.writeInt(packet.prestige);
    }

    public static PlayerRankSyncPacket decode(FriendlyByteBuf buf) {
        return new PlayerRankSyncPacket(
            buf.m_130259_(),
            buf.readInt(),
            buf.readInt()
        );
    }

    public static void handle(PlayerRankSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // The cache write is deferred with enqueueWork so it runs on the main thread rather than
        // the network thread.
        context.enqueueWork(() -> {
            // Update client cache
            ClientRankCache.setPlayerRank(packet.playerUUID, packet.level, packet.prestige);
        });

        context.setPacketHandled(true);
    }
}
