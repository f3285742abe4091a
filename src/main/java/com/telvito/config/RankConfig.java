/*
 * Defines the main common config: the level and prestige caps, and the XP needed per level, taken
 * either from a custom list or from baseXP * multiplier^(level-1). getXPForLevel gives the cost of
 * leaving one level, and getTotalXPForLevel sums those costs for every level below a given one.
 * Both read the config values each time they are called.
 */
package com.telvito.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class RankConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MAX_LEVEL;
    public static final ForgeConfigSpec.IntValue MAX_PRESTIGE;
    public static final ForgeConfigSpec.IntValue BASE_XP;
    public static final ForgeConfigSpec.DoubleValue XP_MULTIPLIER;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> CUSTOM_XP_CURVE;

    static {
        BUILDER.comment("Party Ranks Configuration")
               .push("general");

        MAX_LEVEL = BUILDER
            .comment("Maximum level before prestige (default: 80)")
            .defineInRange("maxLevel", 80, 1, 1000);

        MAX_PRESTIGE = BUILDER
            .comment("Maximum prestige level (default: 10)")
            .defineInRange("maxPrestige", 10, 1, 100);

        BUILDER.pop().push("xp_curve");

        BASE_XP = BUILDER
            .comment("Base XP required for level 1->2 (default: 100)")
            .defineInRange("baseXP", 100, 1, 100000);

        XP_MULTIPLIER = BUILDER
            .comment("XP multiplier per level (default: 1.12 = 12% increase per level)")
            .defineInRange("xpMultiplier", 1.12, 1.0, 3.0);

        // Empty by default, so the formula applies until entries are added; any Integer is
        // accepted.
        CUSTOM_XP_CURVE = BUILDER
            .comment("Custom XP curve - XP required for each level (level 1->2, 2->3, etc.)",
                     "If empty, uses formula: baseXP * (xpMultiplier ^ (level-1))",
                     "Example: [100, 112, 125, 140, ...] for custom values per level")
            .defineListAllowEmpty(
                List.of("customXPCurve"),
                ArrayList::new,
                obj -> obj instanceof Integer
            );

        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "telvito-common.toml");
    }

    /**
     * Returns the cost of moving from level to level+1, or 0 when level is below 1 or at or above
     * the maximum, so the top level has no requirement. A custom entry at index level-1 is used
     * when the list is long enough; otherwise the formula result is truncated to int. With
     * defaults, level 3 gives 100*1.12^2 = 125.44, which becomes 125. A list [100,150] falls back
     * to the formula from level 3 onward.
     */
    public static int getXPForLevel(int level) {
        if (level < 1 || level >= MAX_LEVEL.get()) {
            return 0;
        }

        // Check if custom curve is defined and has this level
        List<? extends Integer> customCurve = CUSTOM_XP_CURVE.get();
        if (customCurve != null && !customCurve.isEmpty() && level <= customCurve.size()) {
            return customCurve.get(level - 1);
        }

        // Fall back to formula
        return (int) (BASE_XP.get() * Math.pow(XP_MULTIPLIER.get(), level - 1));
    }

    /**
     * Sums the costs of levels 1..level-1; with defaults, level 4 gives 100+112+125 = 337, and
     * level 1 or below gives 0.
     */
    public static int getTotalXPForLevel(int level) {
        int total = 0;
        for (int i = 1; i < level; i++) {
            total += getXPForLevel(i);
        }
        return total;
    }
}
