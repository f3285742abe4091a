package com.telvito.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.telvito.capability.IRankData;
import com.telvito.capability.RankCapability;
import com.telvito.util.XPCurve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * ClientSetup registers an instance on the game bus, so the handlers are instance methods.
 * Animation state is static and shared.
 */
public class RankHudOverlay {
    private static final int BAR_WIDTH = 178;
    private static final int BAR_HEIGHT = 9;
    private static final int RANK_ICON_SIZE = 16;
    private static final int PRESTIGE_ICON_SIZE = 24;
    /**
     * 21 ranks are spread over the levels below the cap, and rank 22 is reserved for the max
     * level. The texture names rank_01 to rank_22 depend on this count.
     */
    private static final int MAX_RANKS = 22; // 21 обычный + 22-й для максимального уровня
    /**
     * Highest prestige with its own colour and icon; higher values reuse the last one.
     */
    private static final int MAX_PRESTIGES = 10;

    // Цвета полоски опыта для каждого престижа (0-10) - ПОЛНЫЙ ЦВЕТ БЕЗ ПРОЗРАЧНОСТИ
    private static final int[] PRESTIGE_COLORS = {
            0xFF55FF55,  // 0: Зеленый
            0xFF5555FF,  // 1: Синий
            0xFFAA00AA,  // 2: Фиолетовый
            0xFFFFAA00,  // 3: Оранжевый
            0xFFFF5555,  // 4: Красный
            0xFF55FFFF,  // 5: Голубой
            0xFFFF55FF,  // 6: Розовый
            0xFFFFFF55,  // 7: Желтый
            0xFFFFFFFF,  // 8: Белый
            0xFFAAFFFF,  // 9: Светло-голубой
            0xFFFFD700   // 10: Золотой
    };

    // Цвет для XP анимации (желтый)
    private static final int XP_COLOR = 0xFFFFFF00;

    // Анимация появления опыта
    private static class XPAnimation {
        final int xpAmount;
        float progress; // от 0 до 1
        long startTime;
        final boolean goesUp; // true = вверх, false = вниз

        XPAnimation(int xpAmount, boolean goesUp) {
            this.xpAmount = xpAmount;
            this.goesUp = goesUp;
            this.progress = 0.0f;
            this.startTime = System.currentTimeMillis();
        }

        void update() {
            long elapsed = System.currentTimeMillis() - startTime;
            // ANIMATION_DURATION is in seconds, so at 1.5 s progress reaches 0.5 after 750 ms.
            progress = Math.min(1.0f, elapsed / (ANIMATION_DURATION * 1000.0f));
        }

        boolean isFinished() {
            return progress >= 1.0f;
        }

        float getAlpha() {
            // Полная непрозрачность до 50%, затем исчезновение
            if (progress < 0.5f) return 1.0f;
            // Alpha falls linearly from 1 at progress 0.5 to 0 at progress 1; progress 0.75 gives
            // 0.5.
            return 1.0f - (progress - 0.5f) * 2.0f; // быстрое исчезновение во второй половине
        }

        float getOffsetX() {
            // Движение влево
            return -progress * ANIMATION_DISTANCE;
        }

        float getOffsetY() {
            // Движение вверх или вниз на половину расстояния
            float direction = goesUp ? -1.0f : 1.0f;
            // Vertical drift is half the horizontal. At the end the text has moved 20 px left and
            // 10 px up or down.
            return direction * progress * ANIMATION_DISTANCE * 0.5f;
        }
    }

    // Список активных анимаций
    private static final List<XPAnimation> xpAnimations = new ArrayList<>();

    // Для переключения направления анимации
    private static boolean nextAnimationGoesUp = true;

    // Длительность анимации в секундах
    private static final float ANIMATION_DURATION = 1.5f;

    // Расстояние анимации в пикселях
    private static final float ANIMATION_DISTANCE = 20.0f;

    // Метод для добавления анимации опыта
    public static void addXPAnimation(int xpAmount) {
        // Чередуем направление анимации
        xpAnimations.add(new XPAnimation(xpAmount, nextAnimationGoesUp));
        // Alternating direction keeps back-to-back gains from drawing on top of each other.
        nextAnimationGoesUp = !nextAnimationGoesUp;
    }

    @SubscribeEvent
    public void onRenderGuiPre(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() == VanillaGuiOverlay.EXPERIENCE_BAR.type()) {
            // The vanilla bar is cancelled in Pre so that only this bar is drawn in its place.
            event.setCanceled(true); // Полностью убираем ванильную полоску опыта
        }
    }

    @SubscribeEvent
    public void onRenderGuiPost(RenderGuiOverlayEvent.Post event) {
        // Drawn once per frame after the hotbar overlay, so the bar sits on top of it.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        mc.f_91074_.getCapability(RankCapability.RANK_DATA).ifPresent(rank -> {
            GuiGraphics graphics = event.getGuiGraphics();
            Font font = mc.f_91062_;
            int screenWidth = mc.m_91268_().m_85445_();
            // The bar is centred horizontally. Its top lands at screenHeight - 32 only while
            // BAR_HEIGHT is 9, because -9 - 3 + 12 cancel out.
            int screenHeight = mc.m_91268_().m_85446_();

            // Позиция полоски опыта
            int barX = (screenWidth - BAR_WIDTH) / 2;
            // Итоговая позиция: screenHeight - 32
            int barY = screenHeight - 32 - BAR_HEIGHT - 3 + 12;

            // Включаем прозрачность
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            int prestige = rank.getPrestige();
            int level = rank.getLevel();
            float progress = rank.getXPProgress();

            // 1. Рисуем полоску опыта
            // Черная рамка и темно-серая подложка
            graphics.m_280509_(barX - 1, barY - 1, barX + BAR_WIDTH + 1, barY + BAR_HEIGHT + 1, 0xFF000000);
            graphics.m_280509_(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xFF222222);

            // Заполненная часть
            int barColor = getBarColor(prestige);
            // The cast truncates: progress 0.5 gives 89 of 178 pixels. At max level progress is
            // 1.0, so the bar is full.
            int filledWidth = (int)(BAR_WIDTH * progress);
            if (filledWidth > 0) {
                graphics.m_280509_(barX, barY, barX + filledWidth, barY + BAR_HEIGHT, barColor);
                // Эффект блеска сверху
                graphics.m_280509_(barX, barY, barX + filledWidth, barY + 1, lightenColor(barColor));
            }

            // Текст опыта
            String xpText;
            // At the cap current XP is held at 0, so MAX is shown instead of a count.
            if (level >= XPCurve.getMaxLevel()) {
                xpText = "MAX";
            } else {
                xpText = rank.getCurrentXP() + "/" + rank.getXPForNextLevel();
            }

            int xpTextWidth = font.m_92895_(xpText);
            int xpTextX = (screenWidth - xpTextWidth) / 2;
            // Centres the text vertically in the bar, one pixel lower.
            int xpTextY = barY + (BAR_HEIGHT - font.f_92710_) / 2 + 1;
            // The shadow is drawn first, offset by 1 px in half-transparent black, so the text
            // lands on top of it.
            graphics.m_280056_(font, xpText, xpTextX + 1, xpTextY + 1, 0x80000000, false);
            graphics.m_280056_(font, xpText, xpTextX, xpTextY, 0xFFFFFFFF, false);

            // 2. Рисуем число уровня над полоской
            String levelText = String.valueOf(level);
            int levelTextWidth = font.m_92895_(levelText);
            int levelTextX = (screenWidth - levelTextWidth) / 2;
            // Stacked upward from the bar: the level number sits 2 px above it, and the rank icon
            // sits 2 px above the number.
            int levelTextY = barY - font.f_92710_ - 2; // выше полоски

            // Тень
            graphics.m_280056_(font, levelText, levelTextX + 1, levelTextY + 1, 0xFF000000, false);
            // Цвет уровня в зависимости от престижа
            graphics.m_280056_(font, levelText, levelTextX, levelTextY, getBarColor(prestige), false);

            // 3. Рисуем иконку ранга над числом уровня
            int rankIndex = getRankFromLevel(level);
            int rankIconX = (screenWidth - RANK_ICON_SIZE) / 2;
            int rankIconY = levelTextY - RANK_ICON_SIZE - 2; // выше числа уровня
            renderRankIcon(graphics, rankIconX, rankIconY, rankIndex);

            // 4. Рисуем анимации опыта
            renderXPAnimations(graphics, font, barX, barY);

            // Выключаем прозрачность
            RenderSystem.disableBlend();
        });
    }

    private void renderXPAnimations(GuiGraphics graphics, Font font, int barX, int barY) {
        // Finished animations are removed through the iterator. Removing through the list during
        // the loop would throw ConcurrentModificationException.
        Iterator<XPAnimation> iterator = xpAnimations.iterator();
        while (iterator.hasNext()) {
            XPAnimation anim = iterator.next();
            anim.update();

            if (anim.isFinished()) {
                iterator.remove();
                continue;
            }

            float x = barX - 5 + anim.getOffsetX(); // Текст слева от полоски
            float y = barY + BAR_HEIGHT / 2.0f - font.f_92710_ / 2.0f + anim.getOffsetY();

            // Получаем прозрачность как целое число 0-255
            int alpha = (int)(anim.getAlpha() * 255);
            // Alpha goes in the top byte of the ARGB value. Alpha 0.5 gives 127, so the colour is
            // 0x7FFFFF00.
            int color = (alpha << 24) | 0x00FFFF00; // Желтый цвет с прозрачностью
            int shadowColor = (alpha << 24) | 0x00000000; // Черная тень

            // Рисуем текст без встроенной тени
            String text = "+" + anim.xpAmount;
            int textWidth = font.m_92895_(text);

            // Right-aligns the text so that it ends 5 px left of the bar, before the animation
            // offset is applied.
            int drawX = (int)x - textWidth;
            int drawY = (int)y;

            // Тень (смещение на 1 пиксель)
            graphics.m_280056_(font, text, drawX + 1, drawY + 1, shadowColor, false);

            // Основной текст
            graphics.m_280056_(font, text, drawX, drawY, color, false);
        }
    }

    // Конвертация уровня (1-maxLevel) в номер ранга (1-22)
    private int getRankFromLevel(int level) {
        // The early returns also keep maxLevel - 1 from being zero at the division. With max level
        // 100, level 50 gives 1 + 49*21/99 = 11, and level 99 gives 21.
        if (level <= 1) return 1;
        int maxLevel = XPCurve.getMaxLevel();
        if (level >= maxLevel) return MAX_RANKS; // 22-й ранг для максимального уровня

        // Распределяем уровень 1-(maxLevel-1) по рангам 1-(MAX_RANKS-1)
        return 1 + (level - 1) * (MAX_RANKS - 1) / (maxLevel - 1);
    }

    // Получение цвета полоски XP в зависимости от престижа
    private int getBarColor(int prestige) {
        // Ограничиваем престиж диапазоном 0-10
        if (prestige < 0) prestige = 0;
        if (prestige > MAX_PRESTIGES) prestige = MAX_PRESTIGES;

        return PRESTIGE_COLORS[prestige];
    }

    // Осветление цвета для верхней части полоски
    private int lightenColor(int color) {
        // Adds 40 to each colour channel, capped at 255, and keeps alpha. 0xFF55FF55 becomes
        // 0xFF7DFF7D.
        int a = (color >> 24) & 0xFF;
        int r = Math.min(255, ((color >> 16) & 0xFF) + 40);
        int g = Math.min(255, ((color >> 8) & 0xFF) + 40);
        int b = Math.min(255, (color & 0xFF) + 40);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private void renderRankIcon(GuiGraphics graphics, int x, int y, int rankIndex) {
        // Ограничиваем диапазон рангов (1-22)
        if (rankIndex < 1) rankIndex = 1;
        if (rankIndex > MAX_RANKS) rankIndex = MAX_RANKS;

        // The index is padded to two digits: rank 5 loads rank_05.png.
        String rankFile = String.format("rank_%02d.png", rankIndex);
        ResourceLocation texture = new ResourceLocation("telvito", "textures/gui/ranks/" + rankFile);
        RenderSystem.setShaderTexture(0, texture);
        graphics.m_280163_(texture, x, y, 0.0f, 0.0f, RANK_ICON_SIZE, RANK_ICON_SIZE, RANK_ICON_SIZE, RANK_ICON_SIZE);
    }

    private void renderPrestigeIcon(GuiGraphics graphics, int x, int y, int prestige) {
        // Prestige 0 has no icon. Above 10, prestige_10.png is used.
        if (prestige < 1) return; // Для 0 престижа иконку не показываем

        // Ограничиваем престиж диапазоном 1-10
        if (prestige > MAX_PRESTIGES) prestige = MAX_PRESTIGES;

        String prestigeFile = String.format("prestige_%02d.png", prestige);
        ResourceLocation texture = new ResourceLocation("telvito", "textures/gui/prestiges/" + prestigeFile);
        RenderSystem.setShaderTexture(0, texture);
        graphics.m_280163_(texture, x, y, 0.0f, 0.0f, PRESTIGE_ICON_SIZE, PRESTIGE_ICON_SIZE, PRESTIGE_ICON_SIZE, PRESTIGE_ICON_SIZE);
    }
}
