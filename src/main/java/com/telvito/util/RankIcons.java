package com.telvito.util;

/**
 * Icon code points start at 0xE000, inside the Unicode Private Use Area. They show as icons only
 * where a font maps them.
 */
public class RankIcons {
    // Base Unicode code points for rank icons
    private static final char RANK_BASE = 0xE000;
    private static final char PRESTIGE_BASE = 0xE100;

    // Maximum values
    private static final int MAX_RANKS = 22;
    private static final int MAX_PRESTIGES = 10;

    /**
     * Get the Unicode character for a rank icon
     * @param rankIndex The rank index (1-MAX_RANKS)
     * @return The Unicode character for this rank's icon
     */
    public static char getRankIcon(int rankIndex) {
        if (rankIndex < 1) rankIndex = 1;
        if (rankIndex > MAX_RANKS) rankIndex = MAX_RANKS;
        // Rank 1 maps to 0xE001 and rank 22 to 0xE016. RANK_BASE itself is never returned.
        return (char) (RANK_BASE + rankIndex);
    }

    /**
     * Get the Unicode character for a prestige icon
     * @param prestige The prestige level (1-MAX_PRESTIGES)
     * @return The Unicode character for this prestige's icon
     */
    public static char getPrestigeIcon(int prestige) {
        // Returns char 0 when there is no prestige. getIconPrefix avoids appending it by checking
        // prestige > 0 first.
        if (prestige < 1) return 0;
        if (prestige > MAX_PRESTIGES) prestige = MAX_PRESTIGES;
        return (char) (PRESTIGE_BASE + prestige);
    }

    /**
     * Map player level to rank index (1-MAX_RANKS)
     *
     * Distribution is calculated dynamically based on MAX_LEVEL and MAX_RANKS.
     * Formula: rank = 1 + (level - 1) * (MAX_RANKS - 1) / (MAX_LEVEL - 1)
     *
     * Example with 80 levels and 22 ranks:
     *   Level  1:  Rank 1    Level 40: Rank 11
     *   Level 20:  Rank  6   Level 60: Rank 16
     *   Level 30:  Rank  8   Level 80: Rank 22
     *
     * @param level The player's current level
     * @return The rank index (1-MAX_RANKS)
     */
    public static int getRankFromLevel(int level) {
        if (level <= 1) return 1;

        int maxLevel = XPCurve.getMaxLevel();

        // The early returns keep maxLevel - 1 at least 1 in the division below. Integer division
        // rounds down: with 80 levels, level 40 gives 1 + 39*21/79 = 1 + 10 = 11.
        if (level >= maxLevel) return MAX_RANKS;

        // Linear distribution of levels across ranks
        // At level 1 -> rank 1, at max level -> rank MAX_RANKS
        return 1 + (level - 1) * (MAX_RANKS - 1) / (maxLevel - 1);
    }

    /**
     * Get the full icon prefix (prestige + rank) for display
     * @param level The player's level
     * @param prestige The player's prestige level
     * @return The Unicode string containing prestige and rank icons
     */
    public static String getIconPrefix(int level, int prestige) {
        int rankIndex = getRankFromLevel(level);
        // Result is prestige icon, rank icon, then a space. For example, prestige 2 at level 40 of
        // 80 gives U+E102, U+E00B, " ".
        StringBuilder prefix = new StringBuilder();

        // Add prestige icon first if applicable
        if (prestige > 0) {
            prefix.append(getPrestigeIcon(prestige));
        }

        // Add rank icon
        prefix.append(getRankIcon(rankIndex));

        // Add a space after icons
        prefix.append(" ");

        return prefix.toString();
    }
}
