/*
 * Holds a player's rank and runs level-ups against XPCurve. Level is clamped to 1..max level and
 * prestige to 0..max prestige, while currentXP is progress inside the current level. addXP carries
 * surplus XP through as many levels as it covers. doPrestige resets to level 1 once the max level
 * is reached. The total-XP methods convert between this split form and a cumulative count using
 * XPCurve.
 */
package com.telvito.capability;

import com.telvito.util.XPCurve;

public class RankData implements IRankData {
    private int level = 1;
    private int currentXP = 0;
    private int prestige = 0;
    
    @Override
    public int getLevel() {
        return level;
    }
    
    @Override
    public void setLevel(int level) {
        // Clamps to [1, maxLevel], so for example 0 becomes 1 and maxLevel+5 becomes maxLevel.
        this.level = Math.max(1, Math.min(level, XPCurve.getMaxLevel()));
    }
    
    @Override
    public int getCurrentXP() {
        return currentXP;
    }
    
    @Override
    public void setCurrentXP(int currentXP) {
        this.currentXP = Math.max(0, currentXP);
    }
    
    @Override
    public int getPrestige() {
        return prestige;
    }
    
    @Override
    public void setPrestige(int prestige) {
        this.prestige = Math.max(0, Math.min(prestige, XPCurve.getMaxPrestige()));
    }
    
    @Override
    public void addXP(int amount) {
        // Zero or negative amounts are ignored, so addXP never removes XP.
        if (amount <= 0) return;

        int maxLevel = XPCurve.getMaxLevel();
        if (this.level >= maxLevel) {
            return; // капнулись по уровню — XP больше не копим
        }

        this.currentXP += amount;

        // Example: at level 3 with 0 XP, where the curve needs 100 for level 3 and 150 for level
        // 4, adding 300 gives 300-100=200 at level 4, then 200-150=50 at level 5.
        while (this.level < maxLevel) {
            int neededXP = getXPForNextLevel();
            // A non-positive requirement would never lower currentXP, so the loop would spin
            // forever without this exit.
            if (neededXP <= 0) break;           // на всякий случай от «вечной» петли
            if (this.currentXP < neededXP) break;

            this.currentXP -= neededXP;
            this.level++;
        }

        // на всякий случай обнуляем остаток, если упёрлись в кап
        if (this.level >= maxLevel) {
            this.currentXP = 0;
        }
    }

    
    @Override
    public int getXPForNextLevel() {
        return XPCurve.getXPForLevel(level);
    }
    
    @Override
    public float getXPProgress() {
        if (level >= XPCurve.getMaxLevel()) {
            return 1.0f; // Максимальный уровень
        }
        
        int xpNeeded = getXPForNextLevel();
        if (xpNeeded <= 0) return 0.0f;
        
        // Fraction of the current level completed, for example 50/200 = 0.25.
        return (float) currentXP / xpNeeded;
    }
    
    @Override
    public boolean canPrestige() {
        return level >= XPCurve.getMaxLevel() && prestige < XPCurve.getMaxPrestige();
    }
    
    @Override
    public void doPrestige() {
        if (canPrestige()) {
            prestige++;
            // Level and XP are assigned directly rather than through setLevel, which is safe
            // because 1 and 0 are always in range.
            level = 1;
            currentXP = 0;
        }
    }
    
    @Override
    public int getTotalXP() {
        // The XP needed to reach the current level, as given by the curve, plus the XP earned
        // inside that level.
        return XPCurve.getTotalXPForLevel(level) + currentXP;
    }
    
    @Override
    public void setTotalXP(int totalXP) {
        // The fields are written directly rather than through the setters, so the range of level
        // depends on what XPCurve returns.
        this.level = XPCurve.getLevelFromTotalXP(totalXP);
        this.currentXP = XPCurve.getRemainingXPInLevel(totalXP);
    }
}
