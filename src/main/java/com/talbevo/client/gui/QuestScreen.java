package com.talbevo.client.gui;

import com.talbevo.client.ClientPlayerDataCache;
import com.talbevo.network.ClaimQuestPacket;
import com.talbevo.network.NetworkHandler;
import com.talbevo.network.SyncPlayerDataPacket;
import com.talbevo.quest.QuestText;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Quest tab popup: the player's daily quest board. Every datum comes
 * from {@link ClientPlayerDataCache}; the screen re-lays-out from scratch
 * whenever the cache holds a different snapshot object.
 *
 * All dimensions and positions are computed in init() and only drawn from
 * in render(). Panel height depends on how many unclaimed quests remain
 * (claimed quests are hidden), plus fixed-height header and footer rows.
 */
public class QuestScreen extends Screen {
    private static final int PANEL_WIDTH = 280;
    private static final int ROW_HEIGHT = 42;
    private static final int HEADER_HEIGHT = 26;
    private static final int FOOTER_HEIGHT = 52;

    // The index into SyncPlayerDataPacket.quests plus that quest: claimed
    // quests are skipped, so the slot can differ from the visible row index.
    private record VisibleQuest(int slot, SyncPlayerDataPacket.QuestView view) {}

    // The cache snapshot the current layout was built from; may be null
    // when no data has arrived yet.
    @Nullable
    private SyncPlayerDataPacket lastSeenData;
    private int panelLeft;
    private int panelTop;
    private int panelHeight;

    public QuestScreen() {
        super(Component.m_237113_("Daily Quests"));
    }

    @Override
    protected void m_7856_() {
        lastSeenData = ClientPlayerDataCache.get();
        List<VisibleQuest> visible = visibleQuests(lastSeenData);

        // At least a one-row-tall gap when nothing is visible: the
        // "all claimed" / "no quests yet" empty-state line needs somewhere
        // to sit rather than the panel collapsing to just the footer.
        int questRows = Math.max(visible.size(), 1);
        panelHeight = HEADER_HEIGHT + questRows * ROW_HEIGHT + FOOTER_HEIGHT;
        panelLeft = (f_96543_ - PANEL_WIDTH) / 2;
        panelTop = (f_96544_ - panelHeight) / 2;

        for (int i = 0; i < visible.size(); i++) {
            VisibleQuest vq = visible.get(i);
            int rowTop = panelTop + HEADER_HEIGHT + i * ROW_HEIGHT;
            // Progress may exceed the requirement; anything at or above it counts as complete.
            boolean complete = vq.view().progress() >= vq.view().amountRequired();
            PixelButton claim = PixelButton.gold(panelLeft + PANEL_WIDTH - 66, rowTop + 11, 56, 18,
                Component.m_237113_("Claim"),
                b -> NetworkHandler.CHANNEL.sendToServer(new ClaimQuestPacket(vq.slot())));
            // Incomplete quests still get a Claim button; it is just inactive, which keeps the row
            // layout uniform.
            claim.f_93623_ = complete;
            m_142416_(claim);
        }

        // The footer buttons sit 48px above the panel bottom; the Titles button sits 24px above
        // it, both inside FOOTER_HEIGHT.
        int footerY = panelTop + panelHeight - 48;
        m_142416_(PixelButton.of(panelLeft + 10, footerY, 80, 18,
            Component.m_237113_("Stats"),
            b -> sendCommand("talbevo stats")));
        m_142416_(PixelButton.of(panelLeft + 100, footerY, 80, 18,
            Component.m_237113_("Log"),
            b -> sendCommand("talbevo questlog")));
        m_142416_(PixelButton.of(panelLeft + 190, footerY, 80, 18,
            Component.m_237113_("Ranking"),
            b -> sendCommand("talbevo leaderboard playtime")));

        m_142416_(PixelButton.of(panelLeft + PANEL_WIDTH / 2 - 50, panelTop + panelHeight - 24,
            100, 18, Component.m_237113_("Titles >"),
            b -> Minecraft.m_91087_().m_91152_(new TitleSelectScreen(this))));
    }

    // Sends the command through the player's connection, as if typed in chat.
    private static void sendCommand(String command) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            // Does nothing when there is no local player, for example while not in a world.
            mc.f_91074_.f_108617_.m_246623_(command);
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // A different cache object means new data arrived; rebuild the layout.
        if (ClientPlayerDataCache.get() != lastSeenData) {
            m_232761_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(graphics);
        GuiStyle.drawFrame(graphics, panelLeft, panelTop, PANEL_WIDTH, panelHeight);
        GuiStyle.drawBanner(graphics, f_96547_, "DAILY QUESTS", panelLeft, panelTop - 3);

        SyncPlayerDataPacket data = ClientPlayerDataCache.get();
        if (data != null) {
            // Reset countdown, right-aligned just above the panel.
            String resetText = "resets " + formatCountdown(data.secondsUntilReset);
            graphics.m_280488_(f_96547_, resetText,
                panelLeft + PANEL_WIDTH - f_96547_.m_92895_(resetText) - 6, panelTop - 14, GuiStyle.INK_DIM);

            // Recomputed from the live cache rather than the layout snapshot. Until tick()
            // rebuilds, the rows can briefly disagree with the buttons.
            List<VisibleQuest> visible = visibleQuests(data);
            for (int i = 0; i < visible.size(); i++) {
                renderQuestRow(graphics, visible.get(i).view(), panelTop + HEADER_HEIGHT + i * ROW_HEIGHT);
            }

            // Checks the raw list first, so "none assigned" and "all claimed" stay distinct
            // messages.
            if (data.quests.isEmpty()) {
                graphics.m_280137_(f_96547_, "No quests assigned yet.",
                    panelLeft + PANEL_WIDTH / 2, panelTop + HEADER_HEIGHT + 14, GuiStyle.INK_DIM);
            } else if (visible.isEmpty()) {
                graphics.m_280137_(f_96547_, "All quests claimed! New quests at reset.",
                    panelLeft + PANEL_WIDTH / 2, panelTop + HEADER_HEIGHT + 14, GuiStyle.INK_DIM);
            }
        } else {
            graphics.m_280137_(f_96547_, "Loading quest data...",
                panelLeft + PANEL_WIDTH / 2, panelTop + HEADER_HEIGHT + 14, GuiStyle.INK_DIM);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    private void renderQuestRow(GuiGraphics graphics, SyncPlayerDataPacket.QuestView qv, int rowTop) {
        int rowLeft = panelLeft;
        int rowWidth = PANEL_WIDTH;
        boolean complete = qv.progress() >= qv.amountRequired();

        GuiStyle.drawInsetPanel(graphics, rowLeft, rowTop, rowWidth, ROW_HEIGHT - 4,
            complete ? GuiStyle.GOLD_DIM : GuiStyle.PANEL_LINE);
        int iconLeft = rowLeft + 6;
        int iconTop = rowTop + 5;
        graphics.m_280509_(iconLeft, iconTop, iconLeft + 24, iconTop + 24, GuiStyle.PANEL_DARK_2);
        graphics.m_280509_(iconLeft, iconTop, iconLeft + 24, iconTop + 1, 0x40FFFFFF);
        graphics.m_280509_(iconLeft, iconTop, iconLeft + 1, iconTop + 24, 0x40FFFFFF);
        renderQuestIcon(graphics, qv, iconLeft + 4, iconTop + 4);

        int textLeft = iconLeft + 28 + 4;
        graphics.m_280056_(f_96547_, describeQuest(qv), textLeft, rowTop + 5, GuiStyle.INK, false);

        // Guards division by zero when amountRequired is 0. The ratio may exceed 1 when progress
        // overshoots.
        float ratio = qv.amountRequired() > 0 ? qv.progress() / (float) qv.amountRequired() : 0F;
        // The bar width leaves 70px on the right for the Claim button: 280 - 32 - 70 = 178px.
        GuiStyle.drawProgressBar(graphics, textLeft, rowTop + 18, rowWidth - (textLeft - rowLeft) - 70, 6, ratio);

        String fraction = qv.progress() + " / " + qv.amountRequired();
        graphics.m_280056_(f_96547_, fraction, textLeft, rowTop + 27, GuiStyle.INK_DIM, false);

        if (complete) {
            GuiStyle.drawCornerBrackets(graphics, rowLeft, rowTop, rowWidth, ROW_HEIGHT - 4);
        }
    }

    private static void renderQuestIcon(GuiGraphics graphics, SyncPlayerDataPacket.QuestView qv, int x, int y) {
        // The switch must list every quest type to compile as an expression. Targeted types fall
        // back to an empty stack when the target is not registered (items and blocks give air), and
        // nothing is drawn.
        ItemStack icon = switch (qv.type()) {
            case OBTAIN_ITEM, SMELT_ITEM -> itemIcon(ForgeRegistries.ITEMS.getValue(qv.target()));
            case BLOCK_BREAK, PLACE_BLOCK -> blockIcon(ForgeRegistries.BLOCKS.getValue(qv.target()));
            case KILL_ENTITY, BREED_ANIMAL -> spawnEggIcon(ForgeRegistries.ENTITY_TYPES.containsKey(qv.target())
                ? ForgeRegistries.ENTITY_TYPES.getValue(qv.target()) : null);
            case DIG_DEEP -> new ItemStack(Items.f_42385_);
            case TRAVEL_DISTANCE -> new ItemStack(Items.f_42522_);
            case SLEEP_NIGHTS -> new ItemStack(Items.f_42570_);
        };
        if (!icon.m_41619_()) {
            graphics.m_280480_(icon, x, y);
        }
    }

    private static ItemStack itemIcon(@Nullable Item item) {
        return item != null ? new ItemStack(item) : ItemStack.f_41583_;
    }

    private static ItemStack blockIcon(@Nullable Block block) {
        return block != null ? new ItemStack(block.m_5456_()) : ItemStack.f_41583_;
    }

    private static ItemStack spawnEggIcon(@Nullable EntityType<?> type) {
        if (type == null) {
            return ItemStack.f_41583_;
        }
        SpawnEggItem egg = SpawnEggItem.m_43213_(type);
        // Some entity types have no spawn egg; those get no icon.
        return egg != null ? new ItemStack(egg) : ItemStack.f_41583_;
    }

    private static List<VisibleQuest> visibleQuests(@Nullable SyncPlayerDataPacket data) {
        // Only claimed quests are hidden; unclaimed ones stay visible
        // whether complete or not.
        List<VisibleQuest> visible = new ArrayList<>();
        if (data == null) {
            return visible;
        }
        for (int i = 0; i < data.quests.size(); i++) {
            SyncPlayerDataPacket.QuestView qv = data.quests.get(i);
            if (!qv.claimed()) {
                visible.add(new VisibleQuest(i, qv));
            }
        }
        return visible;
    }

    private static String describeQuest(SyncPlayerDataPacket.QuestView qv) {
        return QuestText.describe(qv.type(), qv.target(), qv.amountRequired());
    }

    private static String formatCountdown(int totalSeconds) {
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        // Hours are not capped at 24, so 90061 seconds gives "25:01:01".
        int s = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
