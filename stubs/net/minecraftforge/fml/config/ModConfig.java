// Stand-in for Forge 47 (the host, served by no registry here): a config registered by a mod, and the file it is read from.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
    /**
     * Only COMMON here; Forge also has CLIENT and SERVER.
     */
    public enum Type {
        COMMON
    }
}
