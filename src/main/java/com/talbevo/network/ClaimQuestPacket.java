/*
 * Carries a quest slot index from client to server. On the main thread the handler asks
 * QuestManager.claim to claim that slot for the sender and re-sends the sender's player data only
 * when the claim returns true.
 */
package com.talbevo.network;

import com.talbevo.quest.QuestManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: claim the quest in the given slot. */
public class ClaimQuestPacket {

    public final int slot;

    public ClaimQuestPacket(int slot) {
        this.slot = slot;
    }

    public static void encode(ClaimQuestPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slot);
    }

    public static ClaimQuestPacket decode(FriendlyByteBuf buf) {
        return new ClaimQuestPacket(buf.m_130242_());
    }

    public static void handle(ClaimQuestPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork moves the claim off the network thread and onto the main server thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A null sender skips the claim entirely, and a failed claim sends no sync.
            if (player != null && QuestManager.claim(player, msg.slot)) {
                NetworkHandler.sendPlayerDataSync(player);
            }
        });
        // The packet is marked handled right away; the queued work still runs later.
        ctx.setPacketHandled(true);
    }
}
