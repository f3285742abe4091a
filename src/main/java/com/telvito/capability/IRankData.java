/*
 * Contract for a player's rank state: level, XP within the current level and prestige, plus
 * operations to gain XP, prestige and convert to and from cumulative XP.
 */
package com.telvito.capability;

public interface IRankData {
    int getLevel();
    void setLevel(int level);
    
    int getCurrentXP();
    void setCurrentXP(int xp);
    
    int getPrestige();
    void setPrestige(int prestige);
    
    // Методы для работы с XP
    void addXP(int amount);
    int getXPForNextLevel();
    float getXPProgress();
    boolean canPrestige();
    void doPrestige();
    
    // Получить общее XP
    int getTotalXP();
    void setTotalXP(int totalXP);
}
