/*
 * Carries a LootBoxKind and an optional string from client to server, where null means unequip.
 * The handler equips the value as a title when the kind is TITLE and as a color for any other
 * kind. When TitleManager reports a change, it syncs the sender's data and broadcasts the
 * nameplate. An unchanged result sends nothing.
 */
package com.talbevo.network;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.item.LootBoxKind;
import com.talbevo.title.TitleManager;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: equip a title or color (null value = unequip). On a change the server
 * re-syncs the player's data and broadcasts the new nameplate.
 */
public class EquipPacket {

    public final LootBoxKind kind;
    public final @Nullable String value;

    public EquipPacket(LootBoxKind kind, @Nullable String value) {
        this.kind = kind;
        this.value = value;
    }

    public static void encode(EquipPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.kind);
        // A boolean flag carries the null case and the string follows only when the flag is true.
        // decode reads the flag first, so the two sides must keep this order.
        buf.writeBoolean(msg.value != null);
        if (msg.value != null) {
            buf.m_130070_(msg.value);
        }
    }

    public static EquipPacket decode(FriendlyByteBuf buf) {
        LootBoxKind kind = buf.m_130066_(LootBoxKind.class);
        // Reads the kind, then the flag, then the optional string, in the same order encode wrote
        // them; changing one side alone misreads the stream.
        @Nullable String value = buf.readBoolean() ? buf.m_130277_() : null;
        return new EquipPacket(kind, value);
    }

    public static void handle(EquipPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // Without a sending player there is no capability to edit, so nothing happens.
            if (player == null) {
                return;
            }
            IPlayerData data = PlayerDataCapability.getData(player);
            // Every kind other than TITLE goes to equipColor, so a new LootBoxKind constant would
            // be handled as a color.
            boolean changed = msg.kind == LootBoxKind.TITLE
                    ? TitleManager.equipTitle(data, msg.value)
                    : TitleManager.equipColor(data, msg.value);
            if (changed) {
                // Re-sync the player's own data and broadcast the nameplate change.
                NetworkHandler.sendPlayerDataSync(player);
                // Runs after the data sync and reads the newly equipped values from the
                // capability.
                NetworkHandler.sendNameplateSync(player);
            }
        });
        ctx.setPacketHandled(true);
    }
}
