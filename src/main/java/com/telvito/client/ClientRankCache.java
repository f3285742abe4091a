/*
 * Client-side static map from a player's UUID to an immutable snapshot of their level and
 * prestige, which the nametag renderer reads. It is backed by ConcurrentHashMap, so writes and
 * reads may come from different threads. setPlayerRank replaces any earlier entry. getPlayerRank
 * returns null for players not yet stored, and the renderer treats that as a rank that has not
 * loaded yet.
 */
package com.telvito.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClientRankCache {
    // Кэш для хранения данных рангов других игроков (UUID -> RankInfo)
    private static final Map<UUID, RankInfo> playerRanks = new ConcurrentHashMap<>();
    
    /**
     * Immutable pair, so a reader never sees a level from one update mixed with a prestige from
     * another.
     */
    public static class RankInfo {
        public final int level;
        public final int prestige;
        
        public RankInfo(int level, int prestige) {
            this.level = level;
            this.prestige = prestige;
        }
    }
    
    public static void setPlayerRank(UUID playerUUID, int level, int prestige) {
        // Each update swaps in a whole new snapshot rather than changing the old one.
        playerRanks.put(playerUUID, new RankInfo(level, prestige));
    }
    
    public static RankInfo getPlayerRank(UUID playerUUID) {
        return playerRanks.get(playerUUID);
    }
    
    public static void removePlayer(UUID playerUUID) {
        playerRanks.remove(playerUUID);
    }
    
    public static void clear() {
        playerRanks.clear();
    }
}
