package com.talbevo.network;

import com.talbevo.client.ClientScreenOpener;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: open the stats screen. Carries nothing; the player's data is synced just before. */
public class OpenStatsScreenPacket {

    /**
     * Encode and decode must mirror each other. Both are empty, so any field added later must be
     * written here and read in decode in the same order.
     */
    public static void encode(OpenStatsScreenPacket msg, FriendlyByteBuf buf) {
        // No payload.
    }

    public static OpenStatsScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenStatsScreenPacket();
    }

    public static void handle(OpenStatsScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Opening the screen touches client-only classes, so it runs through DistExecutor.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientScreenOpener.openStats()));
        // Marked handled at once, because the screen opens later when the queued work runs on the
        // main thread.
        ctx.setPacketHandled(true);
    }
}
