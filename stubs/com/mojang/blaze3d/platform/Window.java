// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): the game window, of a fixed GUI-scaled size.
package com.mojang.blaze3d.platform;

public record Window(int guiScaledWidth, int guiScaledHeight) {
    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
