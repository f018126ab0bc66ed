/*
 * Sends a paper entity's id and its pixel array as a custom payload named oeuvre:sync_sketch_data.
 * STREAM_CODEC writes the id as a VarInt, then the pixel count as a VarInt, then one four-byte int
 * per pixel. Decoding reads in the same order.
 */
package net.elvador.oeuvre.network.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Carries a paper entity's sketch pixels to a client, which finds the entity by id.
 */
public record S2CSyncSketchDataPacket(int entityId, int[] pixels) implements CustomPacketPayload {

    /**
     * The type returned by type(), naming this payload.
     */
    public static final Type<S2CSyncSketchDataPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("oeuvre", "sync_sketch_data"));

    // The pixel count is written first, then each packed ARGB pixel.
    private static final StreamCodec<ByteBuf, int[]> PIXELS_CODEC = StreamCodec.of(
            (buf, pixels) -> {
                ByteBufCodecs.VAR_INT.encode(buf, pixels.length);
                for (int pixel : pixels) buf.writeInt(pixel);
            },
            buf -> {
                // The array is sized from the decoded count, so a count of zero gives an empty
                // array.
                int[] pixels = new int[ByteBufCodecs.VAR_INT.decode(buf)];
                for (int i = 0; i < pixels.length; i++) pixels[i] = buf.readInt();
                return pixels;
            });

    /**
     * The field order here must match the record constructor: entityId first, then pixels.
     */
    public static final StreamCodec<ByteBuf, S2CSyncSketchDataPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, S2CSyncSketchDataPacket::entityId,
                    PIXELS_CODEC, S2CSyncSketchDataPacket::pixels,
                    S2CSyncSketchDataPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
