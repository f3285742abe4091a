package com.telvito.event;

import com.telvito.capability.RankCapability;
import com.telvito.util.RankIcons;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles chat message formatting to show rank level before player names.
 */
@Mod.EventBusSubscriber(modid = "telvito")
public class ChatEvents {

    /**
     * Eleven colors, one per prestige 0 to 10. TabListEvents holds an identical table, so edit
     * both or chat and tab list will color the same level differently.
     */
    private static final int[] PRESTIGE_COLORS = {
        0x55FF55, 0x5555FF, 0xAA00AA, 0xFFAA00, 0xFF5555,
        0x55FFFF, 0xFF55FF, 0xFFFF55, 0xFFFFFF, 0xAAFFFF, 0xFFD700
    };
    private static final int YELLOW_COLOR = 0xFFFF55;

    // WHITE_COLOR used for separator and message text
    private static final int WHITE_COLOR = 0xFFFFFF;

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        // The player's text is appended after the separator as a literal component.
        String rawMessage = event.getRawText();

        // Cancel the default message and send our custom formatted one
        event.setCanceled(true);

        // The event is already canceled at this point, so a player without rank data gets no
        // message shown to anyone.
        player.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            int level = rank.getLevel();
            int prestige = rank.getPrestige();

            // Get the level text color based on prestige
            int levelColor = getPrestigeColor(prestige);

            // Build emoji prefix
            String iconPrefix = RankIcons.getIconPrefix(level, prestige);

            // Build the formatted message:
            // [emoji] Lv.XXX PlayerName : Message
            // "Lv." = yellow, level number = prestige-colored
            MutableComponent formattedMessage = Component.m_237113_(iconPrefix)
                // Yellow "Lv." prefix
                .m_7220_(Component.m_237113_("Lv.")
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(YELLOW_COLOR))))
                // Level number - colored by prestige
                .m_7220_(Component.m_237113_(String.valueOf(level))
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(levelColor))))
                // Space
                .m_7220_(Component.m_237113_(" "))
                // Player display name
                .m_7220_(player.m_5446_())
                // Separator (always white)
                .m_7220_(Component.m_237113_(" : ")
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(WHITE_COLOR))))
                // Message (always white)
                .m_7220_(Component.m_237113_(rawMessage)
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(WHITE_COLOR))));

            // Broadcast to all players
            player.m_20194_().m_6846_().m_240416_(formattedMessage, false);
        });
    }

    /**
     * Out-of-range prestige is clamped, so -3 uses index 0 and 15 uses index 10. The upper bound
     * must stay equal to PRESTIGE_COLORS.length - 1, or the lookup can throw.
     */
    private static int getPrestigeColor(int prestige) {
        if (prestige < 0) prestige = 0;
        if (prestige > 10) prestige = 10;
        return PRESTIGE_COLORS[prestige];
    }
}
