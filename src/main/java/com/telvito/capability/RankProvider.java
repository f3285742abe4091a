/*
 * Serializable capability provider that owns one RankData per player it is attached to.
 * getCapability exposes that data only for RANK_DATA. NBT saving and loading store level,
 * currentXP and prestige as int tags under those names. Loading goes through the setters, so
 * stored values are clamped to the current config caps.
 */
package com.telvito.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RankProvider implements ICapabilitySerializable<CompoundTag> {
    private final RankData rankData = new RankData();
    /**
     * A single LazyOptional is created and handed out every time, so invalidate() reaches every
     * holder of it.
     */
    private final LazyOptional<IRankData> rankOptional = LazyOptional.of(() -> rankData);
    
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == RankCapability.RANK_DATA) {
            // cast() adapts the optional to the caller's type parameter. This is sound only
            // because the identity check above confirmed the capability type.
            return rankOptional.cast();
        }
        // Any capability other than RANK_DATA gets an empty optional from this provider.
        return LazyOptional.empty();
    }
    
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("level", rankData.getLevel());
        tag.m_128405_("currentXP", rankData.getCurrentXP());
        tag.m_128405_("prestige", rankData.getPrestige());
        return tag;
    }
    
    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Because the values pass through the setters, a stored level of 0 loads as 1 and a
        // prestige above the cap loads as the cap.
        rankData.setLevel(nbt.m_128451_("level"));
        rankData.setCurrentXP(nbt.m_128451_("currentXP"));
        rankData.setPrestige(nbt.m_128451_("prestige"));
    }
    
    public void invalidate() {
        rankOptional.invalidate();
    }
}
