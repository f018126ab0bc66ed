/*
 * Registers the mod's items in the oeuvre namespace through one NeoForge deferred item register.
 * Each static field queues a named supplier, and the items are only built once register attaches
 * ITEMS to the mod event bus and the registry event fires. Most entries are plain Item or
 * StickerItem instances that differ only by name; the sketchbook paper, paintbrush and spawn egg
 * carry extra properties. Other classes reach the items through the DeferredItem fields, whose
 * get() only works after registration.
 */
package net.elvador.oeuvre.registry;

import java.util.ArrayList;
import java.util.Collections;

import net.elvador.oeuvre.item.AnimatingItemFrameItem;
import net.elvador.oeuvre.item.InkPaintBrushItem;
import net.elvador.oeuvre.item.SketchBookItem;
import net.elvador.oeuvre.item.SketchBookPaperItem;
import net.elvador.oeuvre.item.StickerItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OeuvItems {
    /**
     * Every item below is added to this register, and none is created until register(IEventBus)
     * hooks it to the bus.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("oeuvre");

    public static final DeferredItem<Item> LIVING_INK = ITEMS.register("living_ink", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SKETCHBOOK = ITEMS.register("sketchbook", () -> new SketchBookItem(new Item.Properties()));
    /**
     * New paper starts blank: SKETCH_DATA defaults to a mutable list of 32*32 = 1024 zeros, one
     * entry per cell of a 32 by 32 grid, which matches the RESOLUTION default of 32. The component
     * types are fetched with get() inside the supplier, so they are looked up when the item is
     * constructed, not when this class loads.
     */
    public static final DeferredItem<Item> SKETCHBOOK_PAPER = ITEMS.register("sketchbook_paper", () -> new SketchBookPaperItem(new Item.Properties().component(OeuvDataComponents.SKETCH_DATA.get(), new ArrayList<>(Collections.nCopies(32*32, 0))).component(OeuvDataComponents.RESOLUTION.get(), 32)));
    public static final DeferredItem<Item> ANIMATING_ITEM_FRAME = ITEMS.register("animating_item_frame", () -> new AnimatingItemFrameItem(new Item.Properties()));

    /**
     * The nine sticker items share the StickerItem class and identical properties, so only their
     * registry names tell them apart.
     */
    public static final DeferredItem<Item> STICKER_AIR = ITEMS.register("air_sticker", () -> new StickerItem(new Item.Properties()));
    public static final DeferredItem<Item> STICKER_WATER = ITEMS.register("water_sticker", () -> new StickerItem(new Item.Properties()));
    public static final DeferredItem<Item> STICKER_NETHER = ITEMS.register("nether_sticker", () -> new StickerItem(new Item.Properties()));
    public static final DeferredItem<Item> STICKER_AMPHIBIAN = ITEMS.register("amphibian_sticker", () -> new StickerItem(new Item.Properties()));

    public static final DeferredItem<Item> STICKER_MELEE = ITEMS.register("melee_sticker", () -> new StickerItem(new Item.Properties()));
    public static final DeferredItem<Item> STICKER_BOW = ITEMS.register("bow_sticker", () -> new StickerItem(new Item.Properties()));

    public static final DeferredItem<Item> STICKER_HEALTH  = ITEMS.register("health_sticker", () -> new StickerItem(new Item.Properties()));
    public static final DeferredItem<Item> STICKER_LONGLASTING  = ITEMS.register("longlasting_sticker", () -> new StickerItem(new Item.Properties()));
    public static final DeferredItem<Item> STICKER_SPEED  = ITEMS.register("speed_sticker", () -> new StickerItem(new Item.Properties()));
    /**
     * The brush has 128 points of durability and stacks to one, so each brush carries its own
     * damage value.
     */
    public static final DeferredItem<Item> INK_PAINTBRUSH  = ITEMS.register("ink_paintbrush", () -> new InkPaintBrushItem(new Item.Properties().stacksTo(1).durability(128)));

    /**
     * The entity type is passed as a supplier, so the egg resolves it lazily. The two hex values
     * are the egg's primary and secondary colors.
     */
    public static final DeferredItem<Item> ILLUSTRATOR_SPAWN_EGG = ITEMS.register("illustrator_spawn_egg", () -> new DeferredSpawnEggItem(OeuvEntityTypes.ILLUSTRATOR, 0x87CEEB, 0x5C4033, new Item.Properties()));


    /**
     * Must be called with the mod event bus, or none of these items is registered.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
