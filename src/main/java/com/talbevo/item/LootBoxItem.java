/*
 * Item that unlocks a random title or title color for the player, depending on its kind, by
 * passing the player's capability data to TitleManager. When a reward comes back, the player is
 * told what they unlocked, one item is taken from the stack, the updated data is sent to the
 * client and the leaderboard is updated and saved.
 */
package com.talbevo.item;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.leaderboard.LeaderboardManager;
import com.talbevo.network.NetworkHandler;
import com.talbevo.title.TitleManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LootBoxItem extends Item {

    private final LootBoxKind kind;

    public LootBoxItem(LootBoxKind kind, Properties properties) {
        super(properties);
        this.kind = kind;
    }

    public LootBoxKind getKind() {
        return kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The unlock logic runs only for a ServerPlayer on this branch, since sending the data
        // sync needs the ServerPlayer.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            IPlayerData data = PlayerDataCapability.getData(player);
            String reward = kind == LootBoxKind.TITLE
                    ? TitleManager.unlockRandomTitle(data)
                    : TitleManager.unlockRandomColor(data);
            // When the unlock call returns null, no message is sent, no item is used and nothing
            // is synced or saved.
            if (reward != null) {
                String label = kind == LootBoxKind.TITLE ? "title" : "title color";
                player.m_213846_(Component.m_237113_("You unlocked a new " + label + ": " + reward + "!"));
                stack.m_41774_(1);
                // Runs after the unlock so the client receives data that already includes the new
                // title or color.
                NetworkHandler.sendPlayerDataSync(serverPlayer);
                LeaderboardManager.updateAndSave(serverPlayer);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
