// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): a world; a sound played in it is printed, with whether its sounds.json names it.
package net.minecraft.world.level;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class Level {
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        ResourceLocation id = sound.location();
        boolean found;
        try (InputStream sounds = Level.class.getResourceAsStream("/assets/" + id.namespace() + "/sounds.json")) {
            found = sounds != null && new String(sounds.readAllBytes(), StandardCharsets.UTF_8).contains("\"" + id.path() + "\"");
        } catch (IOException e) {
            found = false;
        }
        System.out.printf("[sound] %s (%s, volume %.1f, pitch %.1f) %s%n", id, source, volume, pitch, found ? "found in sounds.json" : "NOT in sounds.json");
    }
}
