// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): the volume slider a sound plays under.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
