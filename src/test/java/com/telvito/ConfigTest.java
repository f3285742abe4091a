/*
 * Writes both config files into a fresh folder before the game starts, so a 10-level cap, a
 * three-entry custom curve and custom kill XP are in force. It then checks zombie, player and pig
 * kills, a curve value beyond the list, and the level cap.
 */
package com.telvito;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telvito.util.XPCurve;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** config/telvito-common.toml and config/telvito-mobxp.toml in the working folder change the rules. */
class ConfigTest extends GameTest {

    @BeforeAll
    static void load(@TempDir Path folder) throws Exception {
        Files.createDirectories(folder.resolve("config"));
        Files.writeString(folder.resolve("config/telvito-common.toml"),
            "[general]\nmaxLevel = 10\n[xp_curve]\ncustomXPCurve = [10, 20, 30]\n");
        Files.writeString(folder.resolve("config/telvito-mobxp.toml"),
            "[kill_xp]\nplayerKillXP = 5\nmobXPValues = [\"minecraft:zombie:40:40\", \"minecraft:pig:lots\"]\n");
        start(folder);
    }

    @Test
    void configFilesChangeMaxLevelCurveAndKillXp() {
        play("join Steve", "join Alex", "kill Steve minecraft:zombie");
        assertEquals(3, rank(player("Steve")).getLevel());
        // A zombie gives exactly 40: 10 clears level 1 and 20 clears level 2, which leaves 10 at
        // level 3.
        assertEquals(10, rank(player("Steve")).getCurrentXP());

        play("kill Steve Alex", "kill Steve minecraft:pig");
        // 10 plus 5 for killing Alex, plus 0 for the pig.
        assertEquals(15, rank(player("Steve")).getCurrentXP());
        assertEquals(140, XPCurve.getXPForLevel(4));

        play("/rank addxp Steve 100000");
        assertEquals(10, rank(player("Steve")).getLevel());
        assertEquals(10, XPCurve.getMaxLevel());
    }
}
