/*
 * Boots the mod and counts what it registered under the oeuvre namespace in the game's registries,
 * network payloads, entity renderers and model layers. It then spot-checks the client hooks, the
 * pixel manager and the illustrator raid entry. ours counts only ids whose namespace is exactly
 * oeuvre, so entries from the game or other mods never affect the totals. Adding or removing an
 * item, entity type, data component or payload means updating the matching count here.
 */
package net.elvador.oeuvre;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;

import net.elvador.oeuvre.gui.tooltip.*;
import net.elvador.oeuvre.registry.*;
import net.elvador.oeuvre.util.IllustratorPixelManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class StartTest {
    private static long ours(Iterable<ResourceLocation> ids) {
        long n = 0;
        for (ResourceLocation id : ids) if (id.getNamespace().equals("oeuvre")) n++;
        return n;
    }

    @Test
    void bootRegistersEverything() {
        ServerLevel level = StandIn.newWorld();
        assertEquals(16, ours(ITEM.keySet()));
        for (Registry<?> registry : List.of(BLOCK, BLOCK_ENTITY_TYPE, MENU,
                NeoForgeRegistries.ATTACHMENT_TYPES, POINT_OF_INTEREST_TYPE, VILLAGER_PROFESSION)) {
            // Each of these registries must hold exactly one oeuvre entry; the registry's own text
            // labels a failing assertion.
            assertEquals(1, ours(registry.keySet()), registry.toString());
        }
        assertEquals(8, ours(ENTITY_TYPE.keySet()));
        assertEquals(5, ours(DATA_COMPONENT_TYPE.keySet()));
        // The mod's tab must list 16 items, as many as the mod registers.
        assertEquals(16, OeuvCreativeModeTabs.OEUVRE_TAB.get().getDisplayItems().size());
        // Five of the eight entity types must have default attributes registered.
        assertTrue(Stream.of(OeuvEntityTypes.SKETCHBOOK_PAPER, OeuvEntityTypes.ILLUSTRATOR, OeuvEntityTypes.ILLUSTRATOR_PAPER,
                OeuvEntityTypes.ILLUSTRATOR_VEX, OeuvEntityTypes.INK_BLOB).allMatch(t -> DefaultAttributes.hasSupplier(t.get())));
        assertEquals(5, ours(PayloadRegistrar.PAYLOADS.keySet()));
        // Renderer keys are entity types, so they are mapped back to their ids before counting.
        assertEquals(8, ours(Minecraft.getInstance().getEntityRenderDispatcher().getRenderers().keySet().stream().map(ENTITY_TYPE::getKey).toList()));
        assertEquals(7, ours(LayerDefinitions.createRoots().keySet().stream().map(ModelLayerLocation::model).toList()));
        assertNotNull(MenuScreens.getConstructor(OeuvMenus.ARTIST_DESK_MENU.get()));
        assertInstanceOf(ClientSketchTooltip.class, ClientTooltipComponent.create(new SketchTooltip(List.of(), List.of())));
        assertNotNull(ItemProperties.getProperty(new ItemStack(OeuvItems.SKETCHBOOK_PAPER.get()), ResourceLocation.parse("oeuvre:has_sketch")));
        assertEquals(List.of(1, 2, 3), List.copyOf(IllustratorPixelManager.getBossSummonIDs()));
        assertEquals(1024, IllustratorPixelManager.getVariation(4).size());
        assertSame(OeuvEntityTypes.ILLUSTRATOR.get(), OeuvRaid.ILLUSTRATOR.entityType.get());
        // One count per raid wave: none in waves one to four, one in waves five to seven and two
        // in the eighth.
        assertArrayEquals(new int[] {0, 0, 0, 0, 1, 1, 1, 2}, OeuvRaid.ILLUSTRATOR.spawnsPerWaveBeforeBonus);
    }
}
