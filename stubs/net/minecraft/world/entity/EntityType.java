// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): a kind of entity; its id is its key in ForgeRegistries.ENTITY_TYPES.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
