/*
 * Carries one new-level int in a PLAY_TO_CLIENT message registered by NetworkHandler. encode
 * writes it and decode reads it back, and handle defers its work to the main thread through
 * enqueueWork. There it plays the RANKUP sound and builds a styled chat component from the
 * player's name and the level. Both steps are skipped when f_91074_ on the Minecraft instance is
 * null.
 */
package com.telvito.network;

import com.telvito.sound.ModSounds;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class LevelUpPacket {
    private final int newLevel;

    public LevelUpPacket(int newLevel) {
        this.newLevel = newLevel;
    }

    /**
     * encode and decode must stay paired, with one writeInt matched by one readInt, because the
     * payload has no length or field marker.
     */
    public static void encode(LevelUpPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.newLevel);
    }

    public static LevelUpPacket decode(FriendlyByteBuf buf) {
        return new LevelUpPacket(buf.readInt());
    }

    public static void handle(LevelUpPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // enqueueWork only schedules the lambda, so setPacketHandled below runs before the sound
        // or message happens.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // When f_91074_ is null, nothing is played or sent, yet the packet is still marked
            // handled, so that level-up is dropped.
            if (mc.f_91074_ != null) {
                // Play sound
                mc.f_91074_.m_9236_().m_7785_(
                    mc.f_91074_.m_20185_(),
                    mc.f_91074_.m_20186_(),
                    mc.f_91074_.m_20189_(),
                    ModSounds.RANKUP.get(),
                    SoundSource.PLAYERS,
                    1.0f,
                    1.0f,
                    false
                );

                // Send chat message with styling
                // Player name in green, level in gold
                String playerName = mc.f_91074_.m_7755_().getString();
                // Four literal parts are chained with m_7220_: the name, the French phrase, the
                // decimal level and " !". For newLevel 12 the text reads "<name> est passé au
                // niveau 12 !". Each part builds its own Style from Style.f_131099_, so changing
                // one colour touches only that part.
                Component message = Component.m_237113_(playerName)
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FF55)).m_131136_(true))
                    .m_7220_(Component.m_237113_(" est pass\u00e9 au niveau ")
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFD700)).m_131136_(false)))
                    .m_7220_(Component.m_237113_(String.valueOf(packet.newLevel))
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FF55)).m_131136_(true)))
                    .m_7220_(Component.m_237113_(" !")
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFD700)).m_131136_(false)));
                mc.f_91074_.m_5661_(message, false);
            }
        });

        context.setPacketHandled(true);
    }
}
