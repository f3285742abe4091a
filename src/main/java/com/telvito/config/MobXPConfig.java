/*
 * Defines a common config file holding a per-player-kill XP value and a list of
 * "namespace:path:min:max" strings, and turns that list into XP ranges looked up by entity id. The
 * static block builds the spec once at class load, and register hands it to the mod loading
 * context under its file name. refreshMobXPMap parses the list into a shared static map,
 * getXPForEntity fills that map lazily when it is empty, and getRandomXPForEntity draws a value
 * from the stored range. The map is rebuilt only by an explicit refresh or when it is empty, so
 * edits to the list take effect after refreshMobXPMap is called.
 */
package com.telvito.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class MobXPConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue PLAYER_KILL_XP;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_XP_LIST;

    /**
     * Keyed by "namespace:path"; each value is a two-element {min, max} array, ordered so that min
     * <= max when parsed.
     */
    private static Map<String, int[]> mobXPMap = new HashMap<>();

    static {
        BUILDER.comment("Mob Kill XP Configuration")
               .push("kill_xp");

        PLAYER_KILL_XP = BUILDER
            .comment("XP gained for killing a player")
            .defineInRange("playerKillXP", 50, 0, 10000);

        // The list may be empty, and the validator accepts any String, so malformed entries pass
        // the config and are filtered out only when parsed.
        MOB_XP_LIST = BUILDER
            .comment("XP values for killing mobs",
                     "Format: \"entity_id:min_xp:max_xp\"",
                     "Example: \"minecraft:zombie:3:12\" gives 3-12 XP for killing a zombie",
                     "If min equals max, that exact value is given")
            .defineListAllowEmpty(
                List.of("mobXPValues"),
                () -> Arrays.asList(
                    "minecraft:zombie:3:12",
                    "minecraft:skeleton:5:15",
                    "minecraft:creeper:8:20",
                    "minecraft:spider:3:10",
                    "minecraft:cave_spider:5:12",
                    "minecraft:enderman:15:30",
                    "minecraft:witch:10:25",
                    "minecraft:slime:2:5",
                    "minecraft:magma_cube:3:8",
                    "minecraft:blaze:10:20",
                    "minecraft:ghast:15:25",
                    "minecraft:wither_skeleton:12:25",
                    "minecraft:phantom:8:15",
                    "minecraft:drowned:4:12",
                    "minecraft:husk:4:12",
                    "minecraft:stray:6:15",
                    "minecraft:pillager:8:18",
                    "minecraft:vindicator:12:25",
                    "minecraft:evoker:20:35",
                    "minecraft:ravager:30:50",
                    "minecraft:guardian:8:15",
                    "minecraft:elder_guardian:50:80",
                    "minecraft:shulker:15:25",
                    "minecraft:piglin:5:12",
                    "minecraft:piglin_brute:15:30",
                    "minecraft:hoglin:10:20",
                    "minecraft:zoglin:12:22",
                    "minecraft:warden:100:150",
                    "minecraft:ender_dragon:500:500",
                    "minecraft:wither:300:300",
                    "minecraft:iron_golem:20:35",
                    "minecraft:wolf:2:5",
                    "minecraft:bee:1:3",
                    "minecraft:polar_bear:5:10",
                    "minecraft:llama:2:5",
                    "minecraft:trader_llama:2:5",
                    "minecraft:panda:3:8",
                    "minecraft:fox:2:5",
                    "minecraft:dolphin:3:8",
                    "minecraft:cow:1:3",
                    "minecraft:pig:1:3",
                    "minecraft:sheep:1:3",
                    "minecraft:chicken:1:2",
                    "minecraft:rabbit:1:2",
                    "minecraft:horse:2:5",
                    "minecraft:donkey:2:4",
                    "minecraft:mule:2:4",
                    "minecraft:villager:5:10"
                ),
                obj -> obj instanceof String
            );

        // Closes the kill_xp section before the spec is built.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "telvito-mobxp.toml");
    }

    /**
     * Clears the map, then reparses it from the list. Entries with fewer than three
     * colon-separated parts are dropped, and entries whose numbers fail to parse are skipped
     * without affecting entries already added.
     */
    public static void refreshMobXPMap() {
        mobXPMap.clear();
        List<? extends String> list = MOB_XP_LIST.get();
        if (list == null) return;

        for (String entry : list) {
            String[] parts = entry.split(":");
            if (parts.length >= 3) {
                // Handle entity ID with namespace (minecraft:zombie)
                String entityId = parts[0] + ":" + parts[1];
                try {
                    int minXP = Integer.parseInt(parts[2]);
                    // With only three parts, the single number serves as both bounds, so
                    // "minecraft:wither:300" gives {300,300}; bounds written in reverse, such as
                    // 12:3, are stored as {3,12}.
                    int maxXP = parts.length >= 4 ? Integer.parseInt(parts[3]) : minXP;
                    mobXPMap.put(entityId, new int[]{Math.min(minXP, maxXP), Math.max(minXP, maxXP)});
                } catch (NumberFormatException e) {
                    // Skip invalid entries
                }
            }
        }
    }

    /**
     * Returns the array held in the map, or null for an id not in it. If the map is empty, for
     * example because the list is empty, it reparses on every call.
     */
    public static int[] getXPForEntity(String entityId) {
        if (mobXPMap.isEmpty()) {
            refreshMobXPMap();
        }
        return mobXPMap.get(entityId);
    }

    /**
     * Returns 0 for an unknown id. A bound of span + 1 makes both ends inclusive: {3,12} gives 3 +
     * nextInt(10), which is 3..12.
     */
    public static int getRandomXPForEntity(String entityId, Random random) {
        int[] range = getXPForEntity(entityId);
        if (range == null) return 0;
        if (range[0] == range[1]) return range[0];
        return range[0] + random.nextInt(range[1] - range[0] + 1);
    }
}
