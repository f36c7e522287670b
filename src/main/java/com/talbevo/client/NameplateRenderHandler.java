package com.talbevo.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.talbevo.network.SyncPlayerDataPacket;
import com.talbevo.title.TitleColor;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Renders a coloured title line one text row below a player's nameplate.
 *
 * RenderNameTagEvent supplies the PoseStack and buffer for remote players' nameplates;
 * we draw directly into them.
 *
 * RenderLevelStageEvent (AFTER_ENTITIES) renders the local player's own title when
 * the camera is not in first person.
 */
@Mod.EventBusSubscriber(modid = "talbevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class NameplateRenderHandler {

    /**
     * One text row in font units below the nameplate origin, applied after the -0.025 scale.
     */
    private static final float TITLE_LINE_OFFSET = 9f;

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // The local player is skipped here and drawn from its own synced data in
        // onRenderLevelStage, so it is never drawn twice.
        if (player == Minecraft.m_91087_().f_91074_) return;

        ClientNameplateCache.NameplateInfo info = ClientNameplateCache.get(player.m_20148_());
        String title = info != null ? info.title() : null;
        String colorName = info != null ? info.color() : null;
        // A colour without a title draws nothing.
        if (title == null) return;

        Minecraft mc = Minecraft.m_91087_();
        PoseStack pose = event.getPoseStack();
        // Push and the pop below must stay paired, otherwise the transforms leak into vanilla's
        // nameplate drawing.
        pose.m_85836_();
        // Move to the nametag height, then apply the camera-facing rotation
        // and scale vanilla's own nameplate uses.
        pose.m_85837_(0.0, player.m_278726_(), 0.0);
        pose.m_252781_(mc.m_91290_().m_253208_());
        // Negative X and Y flip text to face the camera and run downward; 0.025 turns font pixels
        // into world units, so a 9-unit offset is about 0.225 blocks.
        pose.m_85841_(-0.025f, -0.025f, 0.025f);
        drawTitleLine(mc, title, colorName, pose.m_85850_().m_252922_(),
                event.getMultiBufferSource(), event.getPackedLight());
        pose.m_85849_();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft mc = Minecraft.m_91087_();
        // Returns in first person, where the player's own title would sit inside the camera.
        if (mc.f_91066_.m_92176_().m_90612_()) return;

        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        SyncPlayerDataPacket data = ClientPlayerDataCache.get();
        String title = data != null ? data.equippedTitle : null;
        if (title == null) return;

        float partialTick = event.getPartialTick();
        Vec3 cam = event.getCamera().m_90583_();
        Vec3 playerPos = player.m_20318_(partialTick);

        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // Level-stage poses are camera-relative, so the interpolated player position minus the
        // camera position gives the world offset.
        pose.m_85837_(playerPos.f_82479_ - cam.f_82479_,
                playerPos.f_82480_ - cam.f_82480_ + player.m_278726_(),
                playerPos.f_82481_ - cam.f_82481_);
        pose.m_252781_(mc.m_91290_().m_253208_());
        pose.m_85841_(-0.025f, -0.025f, 0.025f);

        // Light level at the player's block position.
        int light = LevelRenderer.m_109541_(player.m_9236_(), player.m_20183_());
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        drawTitleLine(mc, title, data.equippedColor, pose.m_85850_().m_252922_(),
                bufferSource, light);
        // This buffer source is not flushed by the caller, so it is ended here before the pose pop
        // or the title would not appear.
        bufferSource.m_109911_();
        pose.m_85849_();
    }

    /**
     * Draws the title centred the way vanilla draws a nameplate: Font.DisplayMode.NORMAL,
     * vanilla's nameplate background opacity and the given packed light.
     */
    private static void drawTitleLine(Minecraft mc, String title, String colorName,
                                      Matrix4f matrix, MultiBufferSource buffer, int packedLight) {
        ChatFormatting fmt = colorName != null
                ? TitleColor.byName(colorName).orElse(null) : null;
        // Formatting codes with no colour, such as bold, fall back to opaque white; alpha 0xFF is
        // forced because the colour value has none.
        int rgb = (fmt != null && fmt.m_126665_() != null)
                ? (0xFF000000 | fmt.m_126665_()) : 0xFFFFFFFF;

        Component c = Component.m_237113_(title);
        Font font = mc.f_91062_;
        float x = -font.m_92852_(c) / 2f;
        // Same background opacity lookup vanilla uses for nameplates (0.25 by default).
        int bgColor = (int) (mc.f_91066_.m_92141_(0.25F) * 255f) << 24;

        font.m_272077_(c, x, TITLE_LINE_OFFSET, rgb, false,
                matrix, buffer, Font.DisplayMode.NORMAL, bgColor, packedLight);
    }

    private NameplateRenderHandler() {
    }
}
