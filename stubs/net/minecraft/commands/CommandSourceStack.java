// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): who runs a command: a player, or the server console (no entity).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public Entity m_81373_() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * broadcastToAdmins is ignored in this stub; in Minecraft, true also relays the message to
     * other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        show(message.get());
    }

    public void m_81352_(Component message) {
        show(message);
    }

    private void show(Component message) {
        if (entity instanceof Player player) {
            player.m_5661_(message, false);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
