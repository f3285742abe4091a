package com.telvito.client;

import com.telvito.TelviToMod;
import com.telvito.util.RankIcons;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT keeps this subscriber from loading on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = TelviToMod.MODID, value = Dist.CLIENT)
public class NametagRenderer {
    
    // Цвета для тегов (соответствуют RankHudOverlay)
    private static final int[] PRESTIGE_COLORS = {
        0x55FF55,  // 0: Зеленый
        0x5555FF,  // 1: Синий
        0xAA00AA,  // 2: Фиолетовый
        0xFFAA00,  // 3: Оранжевый
        0xFF5555,  // 4: Красный
        0x55FFFF,  // 5: Голубой
        0xFF55FF,  // 6: Розовый
        0xFFFF55,  // 7: Желтый
        0xFFFFFF,  // 8: Белый
        0xAAFFFF,  // 9: Светло-голубой
        0xFFD700   // 10: Золотой
    };
    
    /**
     * "Lv." is always yellow. Only the number after it takes a prestige colour from
     * PRESTIGE_COLORS, whose hues match RankHudOverlay's bar colours without the alpha byte.
     */
    private static final int YELLOW_COLOR = 0xFFFF55;
    
    /**
     * Rewrites each player's name tag as icon prefix, "Lv.", coloured level, a space, then the
     * original name. The original name is appended, not replaced.
     */
    @SubscribeEvent
    public static void onRenderNametag(RenderNameTagEvent event) {
        // Проверяем, что это игрок
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        
        // Получаем данные ранга игрока
        ClientRankCache.RankInfo rankInfo = ClientRankCache.getPlayerRank(player.m_20148_());
        
        // With no cached rank the tag is left unchanged.
        if (rankInfo == null) {
            return; // Ранг не загружен
        }
        
        int level = rankInfo.level;
        int prestige = rankInfo.prestige;
        
        // Получаем цвет для текущего престижа (для числа уровня)
        int levelColor = getPrestigeColor(prestige);
        
        // Получаем иконку ранга
        String iconPrefix = RankIcons.getIconPrefix(level, prestige);
        
        // Создаем компонент для "Lv." (желтый)
        MutableComponent lvText = Component.m_237113_("Lv.")
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(YELLOW_COLOR)));
        
        // Создаем компонент для числа уровня (цвет зависит от престижа)
        MutableComponent levelNumber = Component.m_237113_(String.valueOf(level))
                .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(levelColor)));
        
        // Строим финальный текст: [иконка]Lv.[число] [имя]
        MutableComponent newName = Component.m_237113_(iconPrefix)
                .m_7220_(lvText)
                .m_7220_(levelNumber)
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(event.getContent());
        
        // Устанавливаем новый контент
        event.setContent(newName);
    }
    
    /**
     * Получает цвет для числа уровня на основе престижа
     */
    private static int getPrestigeColor(int prestige) {
        // Ограничиваем престиж диапазоном 0-10
        if (prestige < 0) prestige = 0;
        // Prestige above 10 reuses the last colour, so the array needs exactly 11 entries for this
        // clamp.
        if (prestige > 10) prestige = 10;
        
        return PRESTIGE_COLORS[prestige];
    }
}
