/*
 * Drives the server side through typed lines in one shared game, with Host joined first. It covers
 * config and sound loading, rank data kept over rejoin and death, kill XP, vanilla XP being
 * switched off, operator-only rank commands, the prestige command, and the rank prefix in chat and
 * the tab list. Each test joins players of its own so that ranks left by other tests don't
 * interfere. Results are read both from rank capabilities and from printed lines such as [Server]
 * replies and [tab list] updates.
 */
package com.telvito;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvito.capability.IRankData;
import com.telvito.capability.RankCapability;
import com.telvito.sound.ModSounds;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server's jobs, played through the example at the default config. */
class ServerJobsTest extends GameTest {

    @BeforeAll
    static void load(@TempDir Path folder) throws Exception {
        start(folder);
        // Host joins first and is the client's player, so chat later shows up under [Host].
        play("join Host");
    }

    @Test
    void modLoadsItsConfigsSoundCapabilityHudAndCommands() {
        // Both config files are registered, in this order.
        assertEquals(List.of("telvito-common.toml", "telvito-mobxp.toml"),
            ModLoadingContext.get().getConfigs().stream().map(ModConfig::fileName).toList());
        assertEquals("telvito:rankup", ModSounds.RANKUP.get().location().toString());
        assertTrue(RankCapability.RANK_DATA.isRegistered());
        assertTrue(play("hud").contains("[hud] vanilla XP bar hidden"));
        // A line with no player name in front runs as the server, whose replies print as [Server].
        assertTrue(play("/rank reset Host").contains("[Server] Reset Host's rank to level 1, prestige 0"));
    }

    @Test
    void rankDataIsKeptAcrossLeaveJoinAndDeath() {
        // 150 XP gives level 2 with 50 over; the rejoin must bring back level, XP and prestige
        // alike.
        play("join Keeper", "/rank addxp Keeper 150", "/prestige set Keeper 2", "leave Keeper", "join Keeper");
        ServerPlayer keeper = player("Keeper");
        assertEquals(List.of(2, 50, 2), levelXpPrestige(rank(keeper)));

        play("join Slayer", "kill Slayer Keeper");
        // Death leaves a new ServerPlayer object, so the check below proves the rank reached the
        // new one.
        assertNotSame(keeper, player("Keeper"));
        assertEquals(List.of(2, 50, 2), levelXpPrestige(rank(player("Keeper"))));
    }

    private static List<Integer> levelXpPrestige(IRankData rank) {
        return List.of(rank.getLevel(), rank.getCurrentXP(), rank.getPrestige());
    }

    @Test
    void killsGiveTheirConfiguredXp() {
        String zombie = play("join Hunter", "kill Hunter minecraft:zombie");
        int xp = rank(player("Hunter")).getCurrentXP();
        assertTrue(xp >= 3 && xp <= 12, "zombie XP " + xp);
        // A rewarded kill reprints the killer's tab list entry.
        assertTrue(zombie.contains("[tab list] Hunter: \uE001 Lv.1 Hunter"));

        play("join Prey", "kill Hunter Prey");
        // A player kill gives 50 at the default config.
        assertEquals(xp + 50, rank(player("Hunter")).getCurrentXP());

        // A cat has no entry and a mob that kills a player rewards no one, so nothing changes and
        // no tab list line is printed.
        String unrewarded = play("kill Hunter minecraft:cat", "kill minecraft:zombie Prey");
        assertEquals(xp + 50, rank(player("Hunter")).getCurrentXP());
        assertEquals(0, rank(player("Prey")).getCurrentXP());
        assertFalse(unrewarded.contains("[tab list]"));
    }

    @Test
    void vanillaXpIsOff() {
        play("join Miner");
        ServerPlayer miner = player("Miner");
        ExperienceOrb orb = new ExperienceOrb();
        // Forge's post returns true for a cancelled event, so the orb pickup and both XP changes
        // are blocked, and the orb is removed too.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(miner, orb)));
        assertTrue(orb.isRemoved());
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerXpEvent.XpChange(miner)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerXpEvent.LevelChange(miner)));

        // A player who logs in with both of these vanilla XP fields set has them zeroed.
        ServerPlayer veteran = new ServerPlayer(miner.f_8924_, "Veteran", UUID.randomUUID());
        veteran.f_36078_ = 7;
        veteran.f_36080_ = 0.5f;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(veteran));
        assertEquals(0, veteran.f_36078_);
        assertEquals(0f, veteran.f_36080_);
    }

    @Test
    void rankCommandsAreForOperators() {
        String out = play("join Target", "/rank set Target 20", "/rank addxp Target 50");
        assertTrue(out.contains("[Server] Set Target's rank to level 20"));
        assertTrue(out.contains("[tab list] Target: \uE006 Lv.20 Target"));
        assertTrue(out.contains("[Server] Added 50 XP to Target (now level 20, 50 XP)"));

        play("/prestige set Target 4", "/rank reset Target");
        assertEquals(List.of(1, 0, 0), levelXpPrestige(rank(player("Target"))));

        // Target fails the operator requirement, so the rank node is unknown to Target and only
        // the generic message comes back.
        assertEquals("[Target] Unknown or incomplete command, see below for error\n", play("Target /rank set Target 80"));
        // 81 is past the default maximum of 80, so the argument's range check rejects it and the
        // level stays 1.
        assertEquals("[Server] Integer must not be more than 80, found 81\n", play("/rank set Target 81"));
        assertEquals(1, rank(player("Target")).getLevel());
    }

    @Test
    void prestigeNeedsMaxLevelAndRoomAbove() {
        play("join Climber");
        // Without an argument the player prestiges; below 80 the reply names the current level.
        assertTrue(play("Climber /prestige").contains("[Climber] You must be level 80 to prestige! (Currently level 1)"));
        play("/rank set Climber 80");
        assertTrue(play("Climber /prestige").contains("[Climber] Congratulations! You are now Prestige 1!"));
        assertEquals(List.of(1, 0, 1), levelXpPrestige(rank(player("Climber"))));

        play("/prestige set Climber 10", "/rank set Climber 80");
        // At prestige 10, the default maximum, the command refuses even at level 80.
        assertTrue(play("Climber /prestige").contains("[Climber] You are already at maximum prestige (10)!"));
        assertEquals("[Server] This command must be run by a player\n", play("/prestige"));
        // prestige reset is operator-only, like the rank commands.
        assertTrue(play("Climber /prestige reset Climber").contains("Unknown or incomplete command"));

        assertTrue(play("/prestige reset Climber").contains("[Server] Reset Climber's prestige to 0"));
        // The reset clears prestige and XP but leaves level 80.
        assertEquals(List.of(80, 0, 0), levelXpPrestige(rank(player("Climber"))));
    }

    @Test
    void chatAndTabListShowTheRankInThePrestigeColour() {
        play("join Talker", "/rank set Talker 40", "/prestige set Talker 3");
        String chat = play("chat Talker hello there");
        // Chat is rewritten as prefix, level, name, colon and message, replacing the vanilla
        // <name> form.
        assertTrue(chat.contains("[Host] \uE103\uE00B Lv.40 Talker : hello there"));
        assertFalse(chat.contains("<Talker>"));

        PlayerEvent.TabListNameFormat tab = new PlayerEvent.TabListNameFormat(player("Talker"));
        MinecraftForge.EVENT_BUS.post(tab);
        MutableComponent name = (MutableComponent) tab.getDisplayName();
        assertEquals("\uE103\uE00B Lv.40 Talker", name.getString());
        assertEquals(0xFFFF55, ((MutableComponent) name.getSiblings().get(0)).getStyle().color().value());
        assertEquals(0xFFAA00, ((MutableComponent) name.getSiblings().get(1)).getStyle().color().value());
    }
}
