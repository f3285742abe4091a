/*
 * Checks the client side of the rank mod in one shared game. The client player's own rank and its
 * cache of other players' ranks are refilled from the server after rejoin, death, dimension change
 * and start of tracking. A prestige request is sent over the network, and the name tags and HUD
 * drawing are read back from printed lines. The game starts once in load, so each test first sets
 * the ranks it relies on.
 */
package com.telvito;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvito.capability.IRankData;
import com.telvito.client.ClientRankCache;
import com.telvito.network.NetworkHandler;
import com.telvito.network.PrestigePacket;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client's jobs: Steve, the first to join, is the player of this game's client. */
class ClientJobsTest extends GameTest {

    @BeforeAll
    static void load(@TempDir Path folder) throws Exception {
        start(folder);
        play("join Steve");
    }

    /**
     * Reads the capability on the client's LocalPlayer, not on the server's ServerPlayer named
     * Steve, so every check made through it tests what reached the client.
     */
    private static IRankData client() {
        return rank(Minecraft.m_91087_().f_91074_);
    }

    @Test
    void clientRanksFollowTheServerAtLoginRespawnDimensionChangeAndTracking() {
        play("join Alex", "/rank set Alex 4", "/rank set Steve 7", "leave Steve");
        // Emptying the cache before the rejoin means Alex's level 4 can only come from the sync
        // sent at login, not from data kept from before.
        ClientRankCache.clear();
        play("join Steve");
        UUID alex = player("Alex").m_20148_();
        assertEquals(7, client().getLevel());
        assertEquals(4, ClientRankCache.getPlayerRank(alex).level);

        // Level 1 is a value the server holds for neither player, so reading 7 again proves the
        // respawn after Alex kills Steve resent the rank.
        client().setLevel(1);
        play("kill Alex Steve");
        assertEquals(7, client().getLevel());

        client().setLevel(1);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player("Steve")));
        assertEquals(7, client().getLevel());

        // With Alex dropped from the cache, only the StartTracking event (Steve starting to track
        // Alex) can bring back level 4.
        ClientRankCache.removePlayer(alex);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player("Steve"), player("Alex")));
        assertEquals(4, ClientRankCache.getPlayerRank(alex).level);
    }

    @Test
    void prestigeRequestPrestigesOnlyAtMaxLevel() {
        // The reset clears any prestige an earlier test left, since tests share the game; 79 is
        // one short of the default maximum level 80.
        play("/rank reset Steve", "/rank set Steve 79");
        NetworkHandler.sendToServer(new PrestigePacket());
        assertEquals(0, rank(player("Steve")).getPrestige());

        play("/rank set Steve 80");
        NetworkHandler.sendToServer(new PrestigePacket());
        assertEquals(1, rank(player("Steve")).getPrestige());
        // The server's prestige also reaches the client, with level back to 1.
        assertEquals(1, client().getPrestige());
        assertEquals(1, client().getLevel());
    }

    @Test
    void nameTagsShowOtherPlayersRanks() {
        play("join Notch", "/rank set Notch 80", "/prestige set Notch 10");
        // Steve is the client's player, so this name tag belongs to another player and shows
        // Notch's rank prefix, level and name.
        assertTrue(play("hud").contains("[name tag] Notch: \uE10A\uE016 Lv.80 Notch\n"));
    }

    @Test
    void hudShowsBarLevelIconAndGainsAndLevelUpsPlayTheirSound() {
        // From level 1 and 0 XP, the dragon's 500 XP ends at level 5 with 500 - 477 = 23 over, so
        // the bar reads 23/157.
        play("/rank reset Steve");
        String frame = play("kill Steve minecraft:ender_dragon", "hud");
        assertTrue(frame.contains("[sound] telvito:rankup (PLAYERS, volume 1.0, pitch 1.0) found in sounds.json"));
        assertTrue(frame.contains("[Steve] Steve est pass\u00e9 au niveau 5 !"));
        assertTrue(frame.contains("[hud] vanilla XP bar hidden"));
        // A full bar below runs from 124 to 302, 178 wide, and 23/157 of 178 is about 26, so the
        // fill ends at 150.
        assertTrue(frame.contains("[draw] fill (124,208)-(150,217) #FF55FF55"));
        assertTrue(frame.contains("[draw] text \"23/157\" at (195,209) #FFFFFFFF"));
        assertTrue(frame.contains("[draw] text \"5\" at (210,197) #FF55FF55"));
        assertTrue(frame.contains("[draw] texture telvito:textures/gui/ranks/rank_02.png at (205,179) 16x16 (found)"));
        // Only the x of the gain text is checked; its y is left open.
        assertTrue(frame.contains("[draw] text \"+500\" at (94,"));

        String max = play("/rank set Steve 80", "/prestige set Steve 3", "hud");
        // At level 80 the bar is full and orange, and shows MAX in place of a count.
        assertTrue(max.contains("[draw] fill (124,208)-(302,217) #FFFFAA00"));
        assertTrue(max.contains("[draw] text \"MAX\" at (204,209) #FFFFFFFF"));
        assertTrue(max.contains("[draw] texture telvito:textures/gui/ranks/rank_22.png at (205,179) 16x16 (found)"));
    }
}
