/*
 * Client-to-server payload carrying the two pixel layers of a sketch, main and background, each as
 * a list of ints. The stream codec writes both lists in that order, each as a length-prefixed
 * collection of four-byte ints. On the server it rebuilds the record from them, and the save
 * handler then checks their sizes.
 */
package net.elvador.oeuvre.network.client;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CTSSaveSketchPacket (List<Integer> mainPixels, List<Integer> bgPixels) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CTSSaveSketchPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("oeuvre", "save_sketch"));

    /**
     * Decoding builds new ArrayLists, so each packet hands the item stack its own mutable lists.
     */
    public static final StreamCodec<ByteBuf, CTSSaveSketchPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.INT), CTSSaveSketchPacket::mainPixels,
                    ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.INT), CTSSaveSketchPacket::bgPixels,
                    CTSSaveSketchPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
