// Stand-in for Forge 47 (the host, served by no registry here): what is saved as NBT and read back.
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
