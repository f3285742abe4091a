// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): a player, with the vanilla experience fields.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public int f_36078_;
    public float f_36080_;

    public Player(String name, UUID uuid) {
        super(null, name, uuid);
    }

    /** Shows a message to this player. */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }
}
