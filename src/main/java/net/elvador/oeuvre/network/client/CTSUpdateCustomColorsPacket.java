/*
 * Client-to-server payload that carries a full replacement palette as a list of ints. The codec
 * writes the list as a count followed by each colour. The server handler accepts it only when its
 * length equals the player's stored palette.
 */
package net.elvador.oeuvre.network.client;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CTSUpdateCustomColorsPacket(List<Integer> colors) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CTSUpdateCustomColorsPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("oeuvre", "update_custom_colors"));

    /**
     * The server-to-client palette packet uses the same list codec, so both directions share one
     * encoding of the colours.
     */
    public static final StreamCodec<ByteBuf, CTSUpdateCustomColorsPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.INT),
                    CTSUpdateCustomColorsPacket::colors,
                    CTSUpdateCustomColorsPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
