// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): what dealt a damage, and the entity behind it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity attacker) {
    public Entity m_7639_() {
        return attacker;
    }
}
