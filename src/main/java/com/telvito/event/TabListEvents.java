package com.telvito.event;

import com.telvito.capability.RankCapability;
import com.telvito.util.RankIcons;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles tab list name formatting to show rank level before player names.
 * Format: [emoji] Lv.XXX [PlayerName]
 */
@Mod.EventBusSubscriber(modid = "telvito")
public class TabListEvents {

    /**
     * Must match the table in ChatEvents so chat and tab list show the same level color for each
     * prestige 0 to 10.
     */
    private static final int[] PRESTIGE_COLORS = {
        0x55FF55, 0x5555FF, 0xAA00AA, 0xFFAA00, 0xFF5555,
        0x55FFFF, 0xFF55FF, 0xFFFF55, 0xFFFFFF, 0xAAFFFF, 0xFFD700
    };
    private static final int YELLOW_COLOR = 0xFFFF55;

    @SubscribeEvent
    public static void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        Player player = event.getEntity();

        // Without rank data the display name is never set, and the default tab name stays.
        player.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            int level = rank.getLevel();
            int prestige = rank.getPrestige();

            // Get the level text color based on prestige
            int levelColor = getPrestigeColor(prestige);

            // Build emoji prefix
            String iconPrefix = RankIcons.getIconPrefix(level, prestige);

            // Build the formatted display: [emoji] Lv.XXX [PlayerName]
            // Level number is colored based on prestige, "Lv." is always yellow
            MutableComponent displayName = Component.m_237113_(iconPrefix)
                .m_7220_(Component.m_237113_("Lv.")
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(YELLOW_COLOR))))
                .m_7220_(Component.m_237113_(String.valueOf(level))
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(levelColor))))
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(player.m_5446_()); // Player name uses default color

            // RankEvents calls refreshTabListName after XP is gained, so this runs again and the
            // shown level stays current.
            event.setDisplayName(displayName);
        });
    }

    /**
     * Clamps prestige into 0 to 10, so 12 uses index 10. The bound must match the table length.
     */
    private static int getPrestigeColor(int prestige) {
        if (prestige < 0) prestige = 0;
        if (prestige > 10) prestige = 10;
        return PRESTIGE_COLORS[prestige];
    }
}
