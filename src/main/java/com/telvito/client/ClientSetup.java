/*
 * Registers a RankHudOverlay instance on the Forge bus, since its event handlers are instance
 * methods.
 */
package com.telvito.client;

import net.minecraftforge.common.MinecraftForge;

public class ClientSetup {
    public static void init() {
        // Регистрируем HUD overlay
        MinecraftForge.EVENT_BUS.register(new RankHudOverlay());
    }
}
