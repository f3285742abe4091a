package com.telvito.util;

import com.telvito.config.RankConfig;

public class XPCurve {

    /**
     * Get max level from config
     */
    public static int getMaxLevel() {
        // Any exception while reading the config yields 80 instead of propagating. The same
        // applies to prestige with 10.
        try {
            return RankConfig.MAX_LEVEL.get();
        } catch (Exception e) {
            return DEFAULT_MAX_LEVEL; // Default fallback
        }
    }

    /**
     * Get max prestige from config
     */
    public static int getMaxPrestige() {
        try {
            return RankConfig.MAX_PRESTIGE.get();
        } catch (Exception e) {
            return DEFAULT_MAX_PRESTIGE; // Default fallback
        }
    }

    // Default values
    public static final int DEFAULT_MAX_LEVEL = 80;
    public static final int DEFAULT_MAX_PRESTIGE = 10;

    // Cached values that can be refreshed from config
    public static int MAX_LEVEL = DEFAULT_MAX_LEVEL;
    public static int MAX_PRESTIGE = DEFAULT_MAX_PRESTIGE;

    /**
     * Refresh values from config
     */
    public static void refreshFromConfig() {
        // Copies the config into MAX_LEVEL and MAX_PRESTIGE. The getters above read the config
        // directly and never use these fields.
        MAX_LEVEL = getMaxLevel();
        MAX_PRESTIGE = getMaxPrestige();
    }

    /**
     * Calculate XP required to reach the next level (from level N to N+1)
     * Delegates to RankConfig
     */
    public static int getXPForLevel(int level) {
        if (level < 1) return 0;
        // Returns 0 at and above max level. getLevelFromTotalXP treats 0 as the signal to stop.
        if (level >= getMaxLevel()) return 0;  // No more levels after max
        return RankConfig.getXPForLevel(level);
    }

    /**
     * Calculate total XP required to reach a specific level
     * Delegates to RankConfig
     */
    public static int getTotalXPForLevel(int level) {
        return RankConfig.getTotalXPForLevel(level);
    }

    /**
     * Calculate the player's level from total XP
     */
    public static int getLevelFromTotalXP(int totalXP) {
        // Climbs from level 1 while the next cost still fits in totalXP. With costs 100 then 150,
        // 200 XP gives level 2. Zero or negative XP gives level 1.
        int level = 1;
        int xpUsed = 0;

        int maxLvl = getMaxLevel();
        while (level < maxLvl) {
            int xpNeeded = getXPForLevel(level);
            if (xpNeeded == 0 || xpUsed + xpNeeded > totalXP) {
                break;
            }
            xpUsed += xpNeeded;
            level++;
        }

        return level;
    }

    /**
     * Calculate the remaining XP in the current level
     */
    public static int getRemainingXPInLevel(int totalXP) {
        int level = getLevelFromTotalXP(totalXP);
        int xpForCurrentLevel = getTotalXPForLevel(level);
        // Subtracts RankConfig's total for the reached level. It does not reuse the running sum
        // from getLevelFromTotalXP.
        return totalXP - xpForCurrentLevel;
    }
}
