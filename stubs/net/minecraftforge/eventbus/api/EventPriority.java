// Stand-in for Forge 47 (the host, served by no registry here): the order listeners are called in, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
