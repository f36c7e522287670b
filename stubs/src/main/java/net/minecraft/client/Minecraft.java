// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: one per process, with a 480 x 270 GUI. */
public class Minecraft {

    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;

    private static Minecraft instance;

    /** player: null outside a world */
    public LocalPlayer f_91074_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_ = new Options();
    /** screen: the open screen, null in game */
    public Screen f_91080_;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private ClientPacketListener connection;
    /** Where the client's lines (screens opened, world left) go. */
    public Consumer<String> out = System.out::println;

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen: null closes; a screen is initialised with the GUI's size */
    public void m_91152_(@Nullable Screen screen) {
        // The old screen is replaced without removed() being called on it, unlike Minecraft's
        // setScreen.
        f_91080_ = screen;
        if (screen == null) {
            out.accept("screen: closed");
        } else {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
            out.accept("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getTextureAtlas: the stand-in has no textures, each sprite is a blank placeholder */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return TextureAtlasSprite::new;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return connection;
    }

    /** The client joins its integrated server's world as that server's player. */
    public void joinWorld(MinecraftServer server, GameProfile profile) {
        connection = new ClientPacketListener(server, profile.getId());
        f_91074_ = new LocalPlayer(new Level(true), connection, profile);
    }

    /** The client leaves the world. */
    public void disconnect() {
        if (f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91074_ = null;
        connection = null;
        f_91080_ = null;
        out.accept("client left the world");
    }

    /** One client tick: the tick event around the open screen's tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
