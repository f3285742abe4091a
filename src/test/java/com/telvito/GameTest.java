package com.telvito;

import com.telvito.capability.IRankData;
import com.telvito.capability.RankCapability;

import example.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** One game a test class, loaded as the example loads it (each test class runs in a JVM of its own). */
abstract class GameTest {
    /**
     * One game is shared by every test of the class, so tests see each other's changes and reset
     * what they rely on.
     */
    static Main game;

    static void start(Path folder) throws Exception {
        game = Main.start(folder);
    }

    /** Plays the lines as the example reads them, and returns what was printed. */
    static String play(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) game.run(line);
        } finally {
            // Restored in finally, so a failing line does not leave later output going into the
            // buffer.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static ServerPlayer player(String name) {
        return Minecraft.m_91087_().singleplayerServer.m_6846_().getPlayerByName(name);
    }

    static IRankData rank(Entity entity) {
        // A one-slot array, because the lambda can only use captured effectively final variables.
        // It stays null when the entity has no rank capability.
        IRankData[] rank = new IRankData[1];
        entity.getCapability(RankCapability.RANK_DATA).ifPresent(data -> rank[0] = data);
        return rank[0];
    }
}
