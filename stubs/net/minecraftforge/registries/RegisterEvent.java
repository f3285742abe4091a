// Stand-in for Forge 47 (the host, served by no registry here): the mod bus event where the registries are filled.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
