// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): a player on the server.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /** The ids of the entities this player tracks (within its view). */
    public final Set<UUID> tracking = new HashSet<>();

    public ServerPlayer(MinecraftServer server, String name, UUID uuid) {
        super(name, uuid);
        this.f_8924_ = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    public void m_8985_(int points) {
        f_36080_ = points / (float) (f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2);
    }

    /** Computes the name shown for this player in the tab list. */
    public void refreshTabListName() {
        PlayerEvent.TabListNameFormat event = new PlayerEvent.TabListNameFormat(this);
        MinecraftForge.EVENT_BUS.post(event);
        Component name = event.getDisplayName() != null ? event.getDisplayName() : m_7755_();
        System.out.println("[tab list] " + m_7755_().getString() + ": " + name.getString());
    }
}
