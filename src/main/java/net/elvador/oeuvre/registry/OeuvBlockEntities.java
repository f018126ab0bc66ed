/*
 * Registers the artist desk's block entity type in the mod namespace and exposes it as a supplier.
 * The type is built lazily because it reads the artist desk block, which must already be
 * registered. register must be called with the mod event bus.
 */
package net.elvador.oeuvre.registry;

import java.util.function.Supplier;

import net.elvador.oeuvre.block.entities.ArtistDeskBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OeuvBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "oeuvre");

    public static final Supplier<BlockEntityType<ArtistDeskBlockEntity>> ARTIST_DESK_BE = BLOCK_ENTITIES.register("artist_desk",
            () -> BlockEntityType.Builder.of(ArtistDeskBlockEntity::new, OeuvBlocks.ARTIST_DESK_BLOCK.get()).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
