/*
 * Bootstraps the mod. The constructor registers rank and mob XP configs and sounds, adds the setup
 * listeners to the mod bus, and registers this instance on the Forge bus so that command
 * registration reaches onRegisterCommands. Common setup registers networking, then rebuilds the XP
 * curve and the mob XP map from config. That work reads the configs, so it relies on their
 * registration in the constructor. Client setup hands off to ClientSetup.init.
 */
package com.telvito;

import com.telvito.client.ClientSetup;
import com.telvito.command.PrestigeCommand;
import com.telvito.command.RankCommand;
import com.telvito.config.MobXPConfig;
import com.telvito.config.RankConfig;
import com.telvito.network.NetworkHandler;
import com.telvito.sound.ModSounds;
import com.telvito.util.XPCurve;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("telvito")
public class TelviToMod {
    public static final String MODID = "telvito";
    public static final Logger LOGGER = LogManager.getLogger();
    
    public TelviToMod() {
        // The mod bus carries lifecycle events such as setup. Gameplay events like command
        // registration go through MinecraftForge.EVENT_BUS instead.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // Регистрация конфигов и звуков
        RankConfig.register();
        MobXPConfig.register();
        ModSounds.register(modEventBus);
        
        // Регистрация событий
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        // Registering the instance rather than the class means only its non-static @SubscribeEvent
        // methods, here onRegisterCommands, are picked up.
        MinecraftForge.EVENT_BUS.register(this);
        
        LOGGER.info("Party Ranks mod initialized!");
    }
    
    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the lambda to the main thread after the parallel setup phase, so the
        // shared registries and static state below are not touched concurrently.
        event.enqueueWork(() -> {
            NetworkHandler.register();
            XPCurve.refreshFromConfig();
            MobXPConfig.refreshMobXPMap();
            LOGGER.info("Party Ranks network registered!");
            LOGGER.info("Max Level: " + XPCurve.getMaxLevel() + ", Max Prestige: " + XPCurve.getMaxPrestige());
        });
    }
    
    private void clientSetup(FMLClientSetupEvent event) {
        ClientSetup.init();
        LOGGER.info("Party Ranks client setup complete!");
    }
    
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Both commands are added to the same dispatcher, which each world load supplies again.
        RankCommand.register(event.getDispatcher());
        PrestigeCommand.register(event.getDispatcher());
        LOGGER.info("Party Ranks commands registered!");
    }
}
