// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): the side of a block.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
