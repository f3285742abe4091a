/*
 * Declares the mod's sound events in a DeferredRegister under the telvito namespace. register must
 * be given an event bus so that RANKUP is resolved before LevelUpPacket calls RANKUP.get().
 */
package com.telvito.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "telvito");

    public static final RegistryObject<SoundEvent> RANKUP = registerSoundEvent("rankup");

    /**
     * One name serves as both the registry key and the path of the ResourceLocation given to
     * SoundEvent.m_262824_, so "rankup" yields telvito:rankup.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = new ResourceLocation("telvito", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
