// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): render state switches; nothing is rendered here.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void disableBlend() {}

    public static void setShaderTexture(int unit, ResourceLocation texture) {}
}
