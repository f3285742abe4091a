// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): an NBT compound, holding the ints put in it.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Integer> ints = new HashMap<>();

    public void m_128405_(String key, int value) {
        ints.put(key, value);
    }

    public int m_128451_(String key) {
        return ints.getOrDefault(key, 0);
    }
}
