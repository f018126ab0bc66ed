/*
 * Tests the designer villager profession. Its job site is expected to be the artist desk in every
 * block state, and the trade lists posted through VillagerTradesEvent must hold the expected
 * offers at each level. The trades helper builds five empty level lists and posts the event so
 * listeners fill them. The offer helper reads one offer and checks its costs, counts and rates.
 * The results helper samples a listing many times to collect the items it can give.
 */
package net.elvador.oeuvre;

import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.google.common.collect.ImmutableSet;
import net.elvador.oeuvre.registry.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import org.junit.jupiter.api.Test;

class DesignerTest {
    /**
     * A TreeMap keeps levels 1 to 5 in order, so values() lists their sizes in level order for the
     * count check.
     */
    private static Map<Integer, List<ItemListing>> trades(VillagerProfession profession) {
        Map<Integer, List<ItemListing>> trades = new TreeMap<>();
        for (int i = 1; i <= 5; i++) trades.put(i, new ArrayList<>());
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
        return trades;
    }

    private static Item offer(ItemListing listing, int emeralds, int count, int uses, int xp) {
        // A null entity is passed, and a fixed seed makes the offer repeatable.
        MerchantOffer offer = listing.getOffer(null, RandomSource.create(7));
        assertTrue(offer.getCostA().is(Items.EMERALD));
        assertEquals(emeralds, offer.getCostA().getCount());
        assertEquals(count, offer.getResult().getCount());
        assertEquals(uses, offer.getMaxUses());
        assertEquals(xp, offer.getXp());
        // Every offer checked here is expected to carry a 0.05 price multiplier.
        assertEquals(0.05F, offer.getPriceMultiplier());
        return offer.getResult().getItem();
    }

    private static Set<Item> results(ItemListing listing) {
        Set<Item> items = new HashSet<>();
        RandomSource random = RandomSource.create(1);
        // Two hundred draws from one seeded source collect the items a listing can give; for
        // example, the level 2 listing yields 16 distinct dyes.
        for (int i = 0; i < 200; i++) items.add(listing.getOffer(null, random).getResult().getItem());
        return items;
    }

    private static Set<Item> tagged(TagKey<Item> tag) {
        // Collects every registered item in the given tag, for comparison with a listing's
        // results.
        return BuiltInRegistries.ITEM.holders().filter(h -> h.is(tag)).map(Holder::value).collect(toSet());
    }

    @Test
    void designerWorksAtArtistDeskAndTrades() {
        ServerLevel level = StandIn.newWorld();
        PoiType poi = OeuvVillagers.ARTIST_POI.get();
        // The POI must match exactly the full set of the desk's block states, so the desk works as
        // a job site in any state.
        assertEquals(Set.copyOf(OeuvBlocks.ARTIST_DESK_BLOCK.get().getStateDefinition().getPossibleStates()), poi.matchingStates());
        Holder<PoiType> site = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(poi);
        VillagerProfession designer = OeuvVillagers.DESIGNER.get();
        assertTrue(designer.heldJobSite().test(site) && designer.acquirableJobSite().test(site));
        // The POI is also expected to be in the vanilla acquirable_job_site tag.
        assertTrue(site.is(TagKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("acquirable_job_site"))));

        Map<Integer, List<ItemListing>> trades = trades(designer);
        // The expected listing counts for levels 1 to 5 are two, one, two, one and one. For
        // example, the first level 1 listing sells 16 paper for 1 emerald, with 16 uses and 2 xp.
        assertEquals(List.of(2, 1, 2, 1, 1), trades.values().stream().map(List::size).toList());
        assertSame(Items.PAPER, offer(trades.get(1).get(0), 1, 16, 16, 2));
        offer(trades.get(1).get(1), 24, 1, 3, 5);
        assertInstanceOf(DyeItem.class, offer(trades.get(2).get(0), 4, 4, 8, 5));
        offer(trades.get(3).get(0), 32, 1, 1, 30);
        offer(trades.get(3).get(1), 32, 1, 1, 30);
        assertSame(Items.BOOK, offer(trades.get(4).get(0), 1, 2, 12, 15));
        assertSame(OeuvItems.LIVING_INK.get(), offer(trades.get(5).get(0), 16, 1, 4, 10));
    }

    @Test
    void poolsCoverTheirTagsAndOtherProfessionsGetNothing() {
        ServerLevel level = StandIn.newWorld();
        VillagerProfession designer = OeuvVillagers.DESIGNER.get();
        Map<Integer, List<ItemListing>> trades = trades(designer);
        // The second level 1 listing and the two level 3 listings each draw from exactly their
        // sticker tag. The level 2 listing gives 16 distinct items, matching the dye check in the
        // other test.
        assertEquals(tagged(OeuvTags.Items.HABITAT_STICKERS), results(trades.get(1).get(1)));
        assertEquals(16, results(trades.get(2).get(0)).size());
        assertEquals(tagged(OeuvTags.Items.ATTACK_STICKERS), results(trades.get(3).get(0)));
        assertEquals(tagged(OeuvTags.Items.ATTRIBUTE_STICKERS), results(trades.get(3).get(1)));

        // A bare librarian job site and a bare librarian profession, built inline, check two
        // things: the designer rejects other sites, and the event adds no trades for another
        // profession.
        Holder<PoiType> librarian = new Holder.Reference<>(ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE,
                ResourceLocation.withDefaultNamespace("librarian")), new PoiType(Set.of(), 1, 1));
        VillagerProfession other = new VillagerProfession("librarian", p -> true, p -> true, ImmutableSet.of(), ImmutableSet.of(), null);
        assertFalse(designer.heldJobSite().test(librarian) || designer.acquirableJobSite().test(librarian));
        assertTrue(trades(other).values().stream().allMatch(List::isEmpty));
    }
}
