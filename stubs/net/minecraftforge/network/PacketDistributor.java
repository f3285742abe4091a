// Stand-in for Forge 47 (the host, served by no registry here): the players a message is sent to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** The entity, if a player, and every player tracking it. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity ->
        entity.m_20194_() == null ? List.of() : entity.m_20194_().m_6846_().m_11314_().stream()
            .filter(player -> player == entity || player.tracking.contains(entity.m_20148_())).toList());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(players.apply(target.get()));
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
