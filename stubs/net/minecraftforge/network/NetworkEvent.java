// Stand-in for Forge 47's NetworkEvent: the Context a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        /** Runs the work on the client's main thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Minecraft.m_91087_()::execute);
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
