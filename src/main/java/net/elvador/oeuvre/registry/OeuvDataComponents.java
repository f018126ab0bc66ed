/*
 * Registers item data components in the oeuvre namespace: two pixel lists, a resolution and two
 * ItemStack lists. Each component gets a persistent codec, used when the stack is saved, and a
 * stream codec, used when the stack is sent over the network. The register method hooks them to
 * the mod bus.
 */
package net.elvador.oeuvre.registry;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data components of the sketch items; each is saved with the stack and synced to clients.
 */
public class OeuvDataComponents {
    public static final DeferredRegister.DataComponents DATA_COMPONENT_TYPES =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "oeuvre");

    /**
     * Row-major ARGB pixels of the main and background layers.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<Integer>>> SKETCH_DATA = DATA_COMPONENT_TYPES.registerComponentType("sketch_data",
            builder -> builder.persistent(Codec.INT.listOf()).networkSynchronized(ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.INT)));
    /**
     * Uses the same codecs as SKETCH_DATA: a Codec list of ints for saving, and an INT collection
     * rebuilt as an ArrayList for the network.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<Integer>>> BG_SKETCH_DATA = DATA_COMPONENT_TYPES.registerComponentType("bg_sketch_data",
            builder -> builder.persistent(Codec.INT.listOf()).networkSynchronized(ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.INT)));
    /**
     * Holds the side length of the square drawing; the desk tests pair 64 with 4096 pixels and 16
     * with 256 pixels. As a VarInt, any value under 128 takes one byte on the wire.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RESOLUTION = DATA_COMPONENT_TYPES.registerComponentType("resolution",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * Sticker slots of a paper (habitat, attack, two attributes) and the papers stored in a sketchbook.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<ItemStack>>> STICKER_LIST = DATA_COMPONENT_TYPES.registerComponentType("sticker_list",
            builder -> builder.persistent(ItemStack.OPTIONAL_CODEC.listOf()).networkSynchronized(ItemStack.OPTIONAL_LIST_STREAM_CODEC));
    /**
     * The OPTIONAL codecs accept empty stacks in the list, so an empty slot keeps its position.
     * The desk test relies on this for the empty first sticker slot.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<ItemStack>>> STORED_PAPERS = DATA_COMPONENT_TYPES.registerComponentType("stored_papers",
            builder -> builder.persistent(ItemStack.OPTIONAL_CODEC.listOf()).networkSynchronized(ItemStack.OPTIONAL_LIST_STREAM_CODEC));

    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
