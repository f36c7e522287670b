// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {
        @Nullable private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** Runs the work on the receiving side's main thread: the stand-in has only that thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The player who sent the message; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** The stand-in hands each message to its one handler, whatever this says. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
