// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): the player of this game's client, an entity of its own.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(String name, UUID uuid) {
        super(name, uuid);
    }
}
