/*
 * Owns the single SimpleChannel for the mod's packets, registers four packet types on it with
 * rising ids, and offers three send helpers. register must run before any send, and it must run in
 * the same order on both sides, because each type's id comes from its position in that order.
 */
package com.telvito.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both version predicates accept only the exact string "1", so a peer with another
     * PROTOCOL_VERSION is treated as incompatible. Bump it whenever a packet layout or the
     * registration order changes.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("telvito", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Counter consumed by register: RankSyncPacket gets 0, PrestigePacket 1, LevelUpPacket 2 and
     * PlayerRankSyncPacket 3.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.messageBuilder(RankSyncPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RankSyncPacket::encode)
                .decoder(RankSyncPacket::decode)
                .consumerMainThread(RankSyncPacket::handle)
                .add();

        // PrestigePacket is the only type registered PLAY_TO_SERVER; the other three flow from
        // server to client.
        CHANNEL.messageBuilder(PrestigePacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PrestigePacket::encode)
                .decoder(PrestigePacket::decode)
                .consumerMainThread(PrestigePacket::handle)
                .add();

        CHANNEL.messageBuilder(LevelUpPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(LevelUpPacket::encode)
                .decoder(LevelUpPacket::decode)
                .consumerMainThread(LevelUpPacket::handle)
                .add();

        CHANNEL.messageBuilder(PlayerRankSyncPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PlayerRankSyncPacket::encode)
                .decoder(PlayerRankSyncPacket::decode)
                .consumerMainThread(PlayerRankSyncPacket::handle)
                .add();
    }

    public static void sendToPlayer(Object packet, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

    /**
     * TRACKING_ENTITY_AND_SELF delivers to every client tracking the given player and also to that
     * player.
     */
    public static void sendToTracking(Object packet, ServerPlayer trackedPlayer) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> trackedPlayer), packet);
    }
}
