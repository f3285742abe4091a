// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }

    /**
     * Minecraft also sends it to the console; this stub does not.
     */
    public void m_240416_(Component message, boolean overlay) {
        players.forEach(player -> player.m_5661_(message, overlay));
    }
}
