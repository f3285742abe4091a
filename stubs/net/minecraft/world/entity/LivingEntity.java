// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): an entity that lives and dies.
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, String name, UUID uuid) {
        super(type, name, uuid);
    }
}
