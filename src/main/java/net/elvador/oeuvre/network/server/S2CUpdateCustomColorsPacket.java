/*
 * Server-to-client payload holding the palette the server accepted and stored on the player. It is
 * sent as the reply to a palette update. It uses the same count-then-ints list encoding as the
 * server-bound request, so the client can overwrite its copy entry for entry.
 */
package net.elvador.oeuvre.network.server;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record S2CUpdateCustomColorsPacket(List<Integer> colors) implements CustomPacketPayload {

    /**
     * Its registered path differs from the request's path, so the two directions are separate
     * payload types even though their shape is the same.
     */
    public static final Type<S2CUpdateCustomColorsPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("oeuvre", "sync_custom_colors"));

    public static final StreamCodec<ByteBuf, S2CUpdateCustomColorsPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.INT),
                    S2CUpdateCustomColorsPacket::colors,
                    S2CUpdateCustomColorsPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
