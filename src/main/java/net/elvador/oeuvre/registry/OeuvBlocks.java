/*
 * Registers blocks in the oeuvre namespace through a deferred register. For each block added
 * through registerBlock, a plain BlockItem of the same name is also registered in OeuvItems.ITEMS.
 * The register method must be called with the mod event bus for any of these entries to be
 * created.
 */
package net.elvador.oeuvre.registry;

import java.util.function.Supplier;

import net.elvador.oeuvre.block.ArtistDeskBlock;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Deferred block registry for the "oeuvre" namespace; each block also gets its block item in
 * OeuvItems.
 */
public class OeuvBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("oeuvre");

    public static final DeferredBlock<Block> ARTIST_DESK_BLOCK = registerBlock("artist_desk", () -> new ArtistDeskBlock(BlockBehaviour.Properties.of()));

    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> registered = BLOCKS.register(name, block);
        // registered.get() runs only when the item supplier is invoked, not at this point, so the
        // block need not exist yet when the item is queued.
        OeuvItems.ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties()));
        return registered;
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
