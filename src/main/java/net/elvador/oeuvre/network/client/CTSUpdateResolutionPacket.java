/*
 * Client-to-server payload with one int resolution, used by the server to change the artist desk
 * menu the player has open. The codec writes it as a four-byte int, and the handler passes it
 * unchanged to that menu.
 */
package net.elvador.oeuvre.network.client;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CTSUpdateResolutionPacket(int resolution) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CTSUpdateResolutionPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("oeuvre", "update_resolution"));

    /**
     * INT is fixed-width, so every packet of this type has the same four-byte body.
     */
    public static final StreamCodec<ByteBuf, CTSUpdateResolutionPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, CTSUpdateResolutionPacket::resolution,
                    CTSUpdateResolutionPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
