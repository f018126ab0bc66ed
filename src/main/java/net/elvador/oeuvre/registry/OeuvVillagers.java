/*
 * Registers the artist point of interest and the designer villager profession through two deferred
 * registers, and register attaches both to the mod event bus. The profession finds its job site by
 * matching the POI's registry key, so ARTIST_POI is the only link between the two entries.
 */
package net.elvador.oeuvre.registry;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OeuvVillagers {

    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "oeuvre");

    public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "oeuvre");

    /**
     * Every possible block state of the artist desk counts as the POI, so the desk works in any
     * state. The POI gives out one ticket, so only one villager can claim a desk, and its valid
     * range is 1. The block is read with get() inside the supplier, at registration time.
     */
    public static final DeferredHolder<PoiType, PoiType> ARTIST_POI = POI_TYPES.register("artist_poi",
            () -> new PoiType(ImmutableSet.copyOf(OeuvBlocks.ARTIST_DESK_BLOCK.get().getStateDefinition().getPossibleStates()),
                    1, 1));

    /**
     * The held and the acquirable job site predicates both match the artist POI key. The
     * profession requests no items, uses no secondary POI and plays the librarian's work sound.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> DESIGNER = VILLAGER_PROFESSIONS.register("designer",
            () -> new VillagerProfession("designer", x -> x.is(ARTIST_POI.getKey()),
                    x -> x.is(ARTIST_POI.getKey()), ImmutableSet.of(), ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_LIBRARIAN));

    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
        VILLAGER_PROFESSIONS.register(eventBus);
    }
}
