// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): a vanilla experience orb.
package net.minecraft.world.entity;

import java.util.UUID;

public class ExperienceOrb extends Entity {
    public ExperienceOrb() {
        super(null, "Experience Orb", UUID.randomUUID());
    }
}
