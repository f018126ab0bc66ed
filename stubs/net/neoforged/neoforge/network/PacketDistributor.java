// Stand-in for NeoForge's PacketDistributor: in one process, a payload is encoded with its codec, decoded, and handed to the other side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Unlike a real connection, each send completes before the call returns: the payload is encoded
 * and decoded through its codec and the handler runs at once. A payload with no receiver is
 * dropped silently after the registration checks.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload, true, StandInLoader.serverPlayer());
        for (CustomPacketPayload other : payloads) deliver(other, true, StandInLoader.serverPlayer());
    }

    // Only the player whose client runs in this process has a connection to deliver to.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player != StandInLoader.serverPlayer()) return;
        deliver(payload, false, Minecraft.getInstance().player);
        for (CustomPacketPayload other : payloads) deliver(other, false, Minecraft.getInstance().player);
    }

    // Every player in the entity's level tracks it in the stand-in.
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (Player player : entity.level().players()) {
            if (player != entity && player instanceof ServerPlayer serverPlayer) sendToPlayer(serverPlayer, payload, payloads);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        if (registration.toServer() != toServer) throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent that way");
        if (receiver == null) return;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
        registration.codec().encode(buffer, (T) payload);
        T decoded = registration.codec().decode(buffer);
        registration.handler().handle(decoded, new IPayloadContext() {
            @Override public Player player() { return receiver; }

            // Runs the task at once on the calling thread, where the loader queues it for the main
            // thread.
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }

            @Override public void reply(CustomPacketPayload answer) {
                if (toServer) sendToPlayer((ServerPlayer) receiver, answer);
                else sendToServer(answer);
            }
        });
    }
}
