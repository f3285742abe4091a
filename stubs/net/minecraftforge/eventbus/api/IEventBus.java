// Stand-in for Forge 47 (the host, served by no registry here): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class: its static @SubscribeEvent methods listen; an object: its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls each listener of the event's type in priority order; returns whether the event was cancelled. */
    boolean post(Event event);
}
