// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): an entity, with the capabilities Forge attaches to it.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private final Level level = new Level();
    private final EntityType<?> type;
    private final String name;
    private final UUID uuid;
    private boolean capabilitiesValid = true;
    private boolean removed;

    public Entity(EntityType<?> type, String name, UUID uuid) {
        this.type = type;
        this.name = name;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public MutableComponent m_5446_() {
        return Component.m_237113_(name);
    }

    /**
     * Always null in this stub; Minecraft returns the server of the entity's level.
     */
    public MinecraftServer m_20194_() {
        return null;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public Level m_9236_() {
        return level;
    }

    /**
     * Positions are fixed at 0, 64, 0 in this stub, whereas in Minecraft they follow the entity.
     */
    public double m_20185_() {
        return 0;
    }

    public double m_20186_() {
        return 64;
    }

    public double m_20189_() {
        return 0;
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return capabilities;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (capabilitiesValid) {
            for (ICapabilityProvider provider : capabilities.values()) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }
}
