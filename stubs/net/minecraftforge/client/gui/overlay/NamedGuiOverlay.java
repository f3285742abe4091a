// Stand-in for Forge 47 (the host, served by no registry here): a GUI overlay, by its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
