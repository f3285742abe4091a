// Stand-in for Forge 47 (the host, served by no registry here): what a message's handler is given.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent the message to the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Every message is handled where it arrives here: nothing reads this. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
