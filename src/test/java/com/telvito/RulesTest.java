/*
 * Exercises the mod's classes directly, with no game running. It covers the XP curve with and
 * without a custom list, level-ups and their carried remainder, turning total XP into a level, the
 * prestige conditions, rank icons, parsing of the mob XP list, and encoding and decoding of the
 * three sync packets. Tests that change a config value set it directly, and the curve test
 * restores the empty list so that the later checks see the default formula.
 */
package com.telvito;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvito.capability.RankData;
import com.telvito.config.MobXPConfig;
import com.telvito.config.RankConfig;
import com.telvito.network.LevelUpPacket;
import com.telvito.network.PlayerRankSyncPacket;
import com.telvito.network.RankSyncPacket;
import com.telvito.util.RankIcons;
import com.telvito.util.XPCurve;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

/** The rules that need no host, through the mod's own classes at the default config. */
class RulesTest {

    @Test
    void xpCurveFollowsTheFormulaOrTheCustomList() {
        assertEquals(100, XPCurve.getXPForLevel(1));
        assertEquals(157, XPCurve.getXPForLevel(5));
        assertTrue(XPCurve.getXPForLevel(79) > 0);
        // Level 80, the default maximum, costs 0, so no further level can be gained.
        assertEquals(0, XPCurve.getXPForLevel(80));
        // 477 is what it takes to reach level 5 from nothing; the 500 total below therefore lands
        // at level 5 with 23 over.
        assertEquals(477, XPCurve.getTotalXPForLevel(5));

        RankConfig.CUSTOM_XP_CURVE.set(List.of(10, 20));
        try {
            assertEquals(10, XPCurve.getXPForLevel(1));
            assertEquals(20, XPCurve.getXPForLevel(2));
            // Beyond the end of the two-entry list the curve still gives a positive value rather
            // than 0.
            assertEquals(125, XPCurve.getXPForLevel(3));
        } finally {
            // Done in finally so that a failed assertion cannot leave the custom curve set for the
            // other tests.
            RankConfig.CUSTOM_XP_CURVE.set(new ArrayList<>());
        }
    }

    @Test
    void levelUpsCarryTheRemainderAndStopAtMaxLevel() {
        RankData rank = new RankData();
        // 150 clears level 1's 100 and carries 50 into level 2.
        rank.addXP(150);
        assertEquals(2, rank.getLevel());
        assertEquals(50, rank.getCurrentXP());
        rank.addXP(350);
        assertEquals(5, rank.getLevel());
        assertEquals(23, rank.getCurrentXP());
        assertEquals(500, rank.getTotalXP());

        rank.setLevel(79);
        // A huge gain at level 79 stops at 80 with nothing kept over, and later gains add nothing
        // while progress stays full.
        rank.addXP(Integer.MAX_VALUE / 2);
        assertEquals(80, rank.getLevel());
        assertEquals(0, rank.getCurrentXP());
        rank.addXP(100);
        assertEquals(0, rank.getCurrentXP());
        assertEquals(1.0f, rank.getXPProgress());
    }

    @Test
    void totalXpGivesTheLevelAndBack() {
        RankData rank = new RankData();
        rank.setTotalXP(500);
        assertEquals(5, rank.getLevel());
        assertEquals(23, rank.getCurrentXP());
        // One short of 477: 476 - 139 = 337 reaches level 4, so level 4 itself costs 477 - 337 =
        // 140, the value ConfigTest reads beyond its three-entry list.
        rank.setTotalXP(476);
        assertEquals(4, rank.getLevel());
        assertEquals(139, rank.getCurrentXP());
    }

    @Test
    void prestigeOnlyAtMaxLevelAndBelowMaxPrestige() {
        RankData rank = new RankData();
        rank.setLevel(79);
        assertFalse(rank.canPrestige());
        rank.doPrestige();
        assertEquals(0, rank.getPrestige());

        rank.setLevel(80);
        // The 5 leftover XP is dropped by the prestige, as the 0 below shows.
        rank.setCurrentXP(5);
        rank.doPrestige();
        assertEquals(1, rank.getPrestige());
        assertEquals(1, rank.getLevel());
        assertEquals(0, rank.getCurrentXP());

        // Prestige 10 is the ceiling here: even at level 80 no further prestige is allowed.
        rank.setPrestige(10);
        rank.setLevel(80);
        assertFalse(rank.canPrestige());
    }

    @Test
    void ranksAndIconsFollowLevelAndPrestige() {
        assertEquals(1, RankIcons.getRankFromLevel(1));
        assertEquals(6, RankIcons.getRankFromLevel(20));
        assertEquals(21, RankIcons.getRankFromLevel(79));
        assertEquals(22, RankIcons.getRankFromLevel(80));
        assertEquals("\uE001 ", RankIcons.getIconPrefix(1, 0));
        assertEquals("\uE103\uE016 ", RankIcons.getIconPrefix(80, 3));
        // Prestige 15 gives the same first glyph that prestige 10 gives in ClientJobsTest's name
        // tag.
        assertEquals("\uE10A\uE001 ", RankIcons.getIconPrefix(1, 15));
    }

    @Test
    void mobXpListGivesRangesAndSkipsBadEntries() {
        // Entries are id:min:max or id:value; the non-numeric pig entry and the entry with no
        // colon must be skipped.
        MobXPConfig.MOB_XP_LIST.set(List.of("minecraft:zombie:3:12", "minecraft:wither:300", "minecraft:pig:x:3", "nonsense"));
        // Rebuilds the lookup from the list just set, before any lookup.
        MobXPConfig.refreshMobXPMap();
        // A fixed seed keeps the 50 draws repeatable.
        Random random = new Random(1);
        for (int i = 0; i < 50; i++) {
            int xp = MobXPConfig.getRandomXPForEntity("minecraft:zombie", random);
            assertTrue(xp >= 3 && xp <= 12, "zombie XP " + xp);
        }
        assertEquals(300, MobXPConfig.getRandomXPForEntity("minecraft:wither", random));
        assertEquals(0, MobXPConfig.getRandomXPForEntity("minecraft:pig", random));
        // An id with no entry gives 0.
        assertEquals(0, MobXPConfig.getRandomXPForEntity("minecraft:cat", random));
    }

    /** Encodes the packet, decodes it, and encodes the copy: what the copy wrote is what it holds. */
    private static <P> FriendlyByteBuf roundTrip(P packet, BiConsumer<P, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, P> decoder) {
        FriendlyByteBuf sent = new FriendlyByteBuf();
        encoder.accept(packet, sent);
        FriendlyByteBuf copy = new FriendlyByteBuf();
        // The copy is encoded, not the original, so the bytes read back show what decode restored,
        // in the order encode writes them.
        encoder.accept(decoder.apply(sent), copy);
        return copy;
    }

    @Test
    void packetsSurviveEncodeAndDecode() {
        FriendlyByteBuf rank = roundTrip(new RankSyncPacket(7, 42, 2, 15), RankSyncPacket::encode, RankSyncPacket::decode);
        assertEquals(List.of(7, 42, 2, 15), List.of(rank.readInt(), rank.readInt(), rank.readInt(), rank.readInt()));

        UUID uuid = UUID.randomUUID();
        FriendlyByteBuf other = roundTrip(new PlayerRankSyncPacket(uuid, 33, 4), PlayerRankSyncPacket::encode, PlayerRankSyncPacket::decode);
        // The UUID comes first, then the two ints.
        assertEquals(uuid, other.m_130259_());
        assertEquals(List.of(33, 4), List.of(other.readInt(), other.readInt()));

        assertEquals(12, roundTrip(new LevelUpPacket(12), LevelUpPacket::encode, LevelUpPacket::decode).readInt());
    }
}
