// Stand-in for Forge 47 (the host, served by no registry here): the mod bus event of client setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
