// The host's part, and no more: loads Party Ranks as FML would, then plays one game (a server, and
// the client of its first player) from the lines read on standard input.
package example;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Holds one game: a server, the dispatcher its commands are registered in, and the capability data
 * of players who left, so that a player who returns gets it back; run turns each input line into
 * one server or client action.
 */
public class Main {
    /**
     * Its player list decides who is online: each lookup, join, leave and respawn below reads or
     * changes that list.
     */
    private final MinecraftServer server = new MinecraftServer();
    /**
     * Filled once, by the RegisterCommandsEvent posted in start; command executes every typed
     * command against it.
     */
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    // What each player who left had in its capabilities (serializeNBT), by name
    private final Map<String, Map<ResourceLocation, Object>> saved = new HashMap<>();
    /**
     * Set to the first name that ever joins and never cleared, so only that player gets a
     * LocalPlayer, including when it rejoins after leaving.
     */
    private String clientName;

    public static void main(String[] args) throws Exception {
        // Standard output is rewrapped as UTF-8 with autoflush, so every printed line appears at
        // once and non-ASCII names print correctly.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        // The empty path is the working directory, so configs are read from ./config.
        Main game = start(Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.run(line.strip());
        }
    }

    /** Loads the mod found through META-INF/mods.toml with the configs of folder/config, and starts the server. */
    public static Main start(Path folder) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        URL modsToml = Main.class.getResource("/META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        String modId = mods.get(0).get("modId");

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Two parents up from META-INF/mods.toml is the root of the compiled classes; Path.of
        // needs a file URI, so the classes must lie in a directory rather than a jar.
        Path classes = Path.of(modsToml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                // A path such as com/x/Foo.class under that root becomes the class name com.x.Foo.
                String name = classes.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                // initialize is false, so scanning runs no static initializers; they run when the
                // class is first used.
                Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // If several classes carry @Mod with this id, the last one walked is kept.
                if (mod != null && mod.value().equals(modId)) modClass = type;
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        // The mod is built only after every subscriber class is registered; if no class carries
        // @Mod with the modId, modClass is still null and this throws.
        modClass.getConstructor().newInstance();
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterEvent());
        // Only configs the mod registered while it was being constructed appear here; a config
        // whose file is missing keeps its defaults.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path file = folder.resolve("config").resolve(config.fileName());
            if (Files.exists(file)) config.spec().acceptConfig(new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR));
        }
        // Common setup comes before client setup, and both run, because this one process is both
        // server and client.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        Main game = new Main();
        // The client is tied to this game's server before commands are registered or any line is
        // played.
        Minecraft.m_91087_().singleplayerServer = game.server;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(game.commands));
        return game;
    }

    /** Plays one input line. */
    public void run(String line) {
        // The limit of 3 keeps chat text whole: "chat Ann hi there" gives ["chat", "Ann", "hi
        // there"].
        String[] words = line.split(" ", 3);
        try {
            if (line.startsWith("/")) {
                command(null, line.substring(1));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                command(player(words[0]), line.substring(words[0].length() + 2));
            } else if (!line.isEmpty()) {
                switch (words[0]) {
                    case "join" -> join(words[1]);
                    case "leave" -> leave(player(words[1]));
                    case "chat" -> chat(player(words[1]), words.length > 2 ? words[2] : "");
                    // Both kinds that entity returns (a player or a new mob) are LivingEntity, so
                    // the cast holds.
                    case "kill" -> kill(entity(words[1]), (LivingEntity) entity(words[2]));
                    case "hud" -> hud();
                    default -> System.out.println("Unknown line: " + line);
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Unknown line: " + line + (e.getMessage() != null ? " (" + e.getMessage() + ")" : ""));
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** A player by name, or a new mob by its entity id. */
    private Entity entity(String id) {
        // "minecraft:zombie" splits into namespace minecraft and path zombie, and the mob is named
        // zombie; an id without a colon is taken as a player name.
        int colon = id.indexOf(':');
        if (colon < 0) return player(id);
        ResourceLocation key = new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
        // The type is registered on its first use, so later ids with the same key reuse one
        // EntityType.
        if (ForgeRegistries.ENTITY_TYPES.getValue(key) == null) ForgeRegistries.ENTITY_TYPES.register(key, new EntityType<>());
        // Each call makes a fresh mob with a random UUID that is in no list, so only the kill it
        // is made for sees it.
        return new LivingEntity(ForgeRegistries.ENTITY_TYPES.getValue(key), key.path(), UUID.randomUUID());
    }

    private void join(String name) {
        // A join by a name that is already online does nothing.
        if (server.m_6846_().getPlayerByName(name) != null) return;
        // The UUID depends only on the name, so a player who rejoins or respawns keeps the same id
        // in other players' tracking sets.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, name, uuid);
        // The constructor has already attached capabilities, so saved data can be loaded into
        // them; remove makes each save usable once.
        restore(player, saved.remove(name));
        if (clientName == null) clientName = name;
        if (name.equals(clientName)) Minecraft.m_91087_().f_91074_ = new LocalPlayer(name, uuid);
        player.refreshTabListName();
        // The broadcast comes before the player is added, so only the players already online see
        // it.
        broadcast(name + " joined the game");
        // This snapshot is taken before the add, so the new player is never paired with itself.
        List<ServerPlayer> others = List.copyOf(server.m_6846_().m_11314_());
        server.m_6846_().m_11314_().add(player);
        // The login event is posted once the player is in the list, so handlers find it online.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // Each pair is tracked both ways: with A online, B's join makes A track B and B track A.
        for (ServerPlayer other : others) {
            track(other, player);
            track(player, other);
        }
    }

    private void track(ServerPlayer viewer, Entity target) {
        // The id is recorded before the event, so handlers already see the target as tracked.
        viewer.tracking.add(target.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, target));
    }

    private void leave(ServerPlayer player) {
        String name = player.m_7755_().getString();
        Map<ResourceLocation, Object> nbt = new HashMap<>();
        // Only capabilities that serialize to NBT are kept, by capability key; a later leave by
        // the same name replaces the earlier save.
        player.getCapabilities().forEach((key, capability) -> {
            if (capability instanceof INBTSerializable<?> serializable) nbt.put(key, serializable.serializeNBT());
        });
        saved.put(name, nbt);
        server.m_6846_().m_11314_().remove(player);
        server.m_6846_().m_11314_().forEach(other -> other.tracking.remove(player.m_20148_()));
        // Capabilities are invalidated only after they are serialized; lookups through
        // getCapability give empty from here on.
        player.invalidateCaps();
        // With no client player, hud prints that there is none.
        if (name.equals(clientName)) Minecraft.m_91087_().f_91074_ = null;
        // The player is already out of the list, so it does not get its own leave message.
        broadcast(name + " left the game");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restore(Entity entity, Map<ResourceLocation, Object> nbt) {
        // Null means this name never left before, so the player keeps its fresh capability state.
        if (nbt == null) return;
        entity.getCapabilities().forEach((key, capability) -> {
            // A capability key absent from the save keeps its fresh state; the raw type lets the
            // stored Object be passed back in.
            if (capability instanceof INBTSerializable serializable && nbt.containsKey(key)) serializable.deserializeNBT(nbt.get(key));
        });
    }

    private void chat(ServerPlayer player, String text) {
        // The default message is "<Ann> hi" for player Ann typing hi.
        ServerChatEvent event = new ServerChatEvent(player, text, Component.m_237113_("<" + player.m_7755_().getString() + "> " + text));
        // post returns true when a handler cancels, and then nothing is sent; otherwise the
        // event's current message is sent, so a handler's change to it is what players see.
        if (!MinecraftForge.EVENT_BUS.post(event)) server.m_6846_().m_240416_(event.getMessage(), false);
    }

    /** A command typed at the console (an operator) or by a player (not an operator). */
    private void command(ServerPlayer player, String input) {
        // The console gets level 4 and players level 0, so command nodes whose requirement asks
        // for a permission level above 0 are unknown to players.
        CommandSourceStack source = new CommandSourceStack(server, player, player == null ? 4 : 0);
        try {
            commands.execute(input, source);
        } catch (CommandSyntaxException e) {
            // The error goes back to the source: the console prints it as [Server], a player sees
            // it as a message to itself.
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private void kill(Entity killer, LivingEntity victim) {
        // A cancelled death event leaves the victim as it was.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)))) return;
        if (!(victim instanceof ServerPlayer dead)) {
            // A mob victim is only marked removed; there is no message and no respawn.
            victim.m_146870_();
            return;
        }
        broadcast(dead.m_7755_().getString() + " was slain by " + killer.m_5446_().getString());
        // The original's capabilities are invalidated before Clone, so lookups on it give empty
        // unless a handler calls reviveCaps.
        dead.invalidateCaps();
        // The new entity keeps the name and UUID but gets freshly attached capabilities; handlers
        // of Clone can copy data into them from the original.
        ServerPlayer respawned = new ServerPlayer(server, dead.m_7755_().getString(), dead.m_20148_());
        // The tracking set is copied over, and other players track the unchanged UUID, so tracking
        // carries on across the respawn.
        respawned.tracking.addAll(dead.tracking);
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        // The new player takes the dead one's slot, so the list order stays the same.
        players.set(players.indexOf(dead), respawned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, dead));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
    }

    /** One frame of the client's screen: the HUD overlays, then the name tag of each other player. */
    private void hud() {
        LocalPlayer self = Minecraft.m_91087_().f_91074_;
        if (self == null) {
            System.out.println("[hud] no client player");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        // post returns true when a Pre handler cancels, which counts as the vanilla XP bar being
        // hidden.
        boolean hidden = MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, VanillaGuiOverlay.EXPERIENCE_BAR.type()));
        System.out.println("[hud] vanilla XP bar " + (hidden ? "hidden" : "drawn"));
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, VanillaGuiOverlay.HOTBAR.type()));
        for (ServerPlayer other : server.m_6846_().m_11314_()) {
            // Players are matched to the client by UUID, so the client's own name tag is skipped.
            if (other.m_20148_().equals(self.m_20148_())) continue;
            RenderNameTagEvent event = new RenderNameTagEvent(other, other.m_5446_());
            MinecraftForge.EVENT_BUS.post(event);
            // The tag printed is the content after every handler has run.
            System.out.println("[name tag] " + other.m_7755_().getString() + ": " + event.getContent().getString());
        }
    }

    private void broadcast(String message) {
        // overlay false sends the message as a chat line, not the action bar.
        server.m_6846_().m_240416_(Component.m_237113_(message), false);
    }
}
