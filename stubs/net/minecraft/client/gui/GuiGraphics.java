// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): prints each draw instead of rendering it.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

/**
 * Ignores the text shadow flag and the blit's u, v and texture size, which Minecraft uses when
 * drawing.
 */
public class GuiGraphics {
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[draw] fill (%d,%d)-(%d,%d) #%08X%n", x1, y1, x2, y2, color);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("[draw] text \"%s\" at (%d,%d) #%08X%n", text, x, y, color);
        return x + font.m_92895_(text);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        System.out.printf("[draw] texture %s at (%d,%d) %dx%d (%s)%n", texture, x, y, width, height, found ? "found" : "MISSING");
    }
}
