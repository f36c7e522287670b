// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

/** A single world's server: its players, commands and tick. */
public class MinecraftServer {

    /** What a player had when they left, given back when they join again. */
    private record SavedPlayer(CompoundTag forgeData, ItemStack[] inventory, Vec3 position) {}

    private final Path worldDir;
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    /**
     * Kept only in memory, so returning players get their data back only while this object lives;
     * Minecraft writes it to the world's player files.
     */
    private final Map<UUID, SavedPlayer> saved = new HashMap<>();
    private final Map<ServerPlayer, Component> kicks = new LinkedHashMap<>();
    /** Where the server's console lines and the players' chat lines go. */
    public Consumer<String> out = System.out::println;
    /** Told of each player taken off the list (the integrated client listens for its own). */
    public Consumer<ServerPlayer> onLogout = player -> {};

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        ModLoader.loadServerConfigs(worldDir);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    /** The stopping event, then every player leaves; the server configs close. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) removePlayer(player);
        ModLoader.unloadServerConfigs();
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** One tick: the server tick event around every player's tick; kicked players leave at its end. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        processKicks();
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, "Server");
    }

    /** A player logs in: constructed, given back what they had, put on the list, then the login event. */
    public ServerPlayer placeNewPlayer(GameProfile profile, int opLevel) {
        ServerPlayer player = new ServerPlayer(this, overworld, profile);
        player.permissionLevel = opLevel;
        SavedPlayer data = saved.remove(profile.getId());
        if (data != null) {
            player.loadForgeData(data.forgeData());
            for (int i = 0; i < Inventory.SIZE; i++) player.m_150109_().setItem(i, data.inventory()[i]);
            player.setPos(data.position().f_82479_, data.position().f_82480_, data.position().f_82481_);
        }
        playerList.m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        processKicks();
        return player;
    }

    /** A player logs out: off the list, the logout event, and what they had is kept for their return. */
    public void removePlayer(ServerPlayer player) {
        if (!playerList.m_11314_().remove(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        ItemStack[] items = new ItemStack[Inventory.SIZE];
        for (int i = 0; i < Inventory.SIZE; i++) items[i] = player.m_150109_().getItem(i);
        saved.put(player.m_20148_(), new SavedPlayer(player.saveForgeData(), items, player.m_20182_()));
        onLogout.accept(player);
    }

    /**
     * The player died and comes back as a new player object: the dead one is taken out of the list
     * and the level first, which invalidates its capabilities; then Forge's clone event carries data over.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        playerList.m_11314_().remove(old);
        old.invalidateCaps();
        ServerPlayer fresh = new ServerPlayer(this, overworld, old.getGameProfile());
        fresh.permissionLevel = old.permissionLevel;
        // No respawn event follows here, unlike Forge, which posts PlayerRespawnEvent for the new
        // player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        playerList.m_11314_().add(fresh);
        return fresh;
    }

    public void kick(ServerPlayer player, Component reason) {
        if (kicks.putIfAbsent(player, reason) == null) {
            out.accept(player.getGameProfile().getName() + " was kicked: " + reason.getString());
        }
    }

    private void processKicks() {
        List<ServerPlayer> kicked = new ArrayList<>(kicks.keySet());
        kicks.clear();
        kicked.forEach(this::removePlayer);
    }
}
