/*
 * Covers stickers on sketchbook paper: applying, swapping and removing them, and the tooltips and
 * has_sketch property that follow. rightClick puts a stack on the cursor of the player's inventory
 * menu and sends a button-1 pickup click on a slot. It returns whatever is carried afterwards, and
 * the sketchbook tests reuse it. Paper has four sticker slots. Each sticker has a home slot, 0, 1
 * or 2; a slot-2 sticker may also go into slot 3.
 */
package net.elvador.oeuvre;

import static net.elvador.oeuvre.registry.OeuvDataComponents.*;
import static net.elvador.oeuvre.registry.OeuvItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.Supplier;
import net.elvador.oeuvre.gui.tooltip.ClientSketchTooltip;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class StickerTest {
    static final List<Supplier<Item>> STICKERS = List.of(STICKER_AIR, STICKER_WATER, STICKER_NETHER, STICKER_AMPHIBIAN,
            STICKER_MELEE, STICKER_BOW, STICKER_HEALTH, STICKER_LONGLASTING, STICKER_SPEED);

    static ItemStack rightClick(int slot, ItemStack carried) {
        AbstractContainerMenu menu = StandIn.player().inventoryMenu;
        menu.setCarried(carried);
        menu.clicked(slot, 1, ClickType.PICKUP, StandIn.player());
        return menu.getCarried();
    }

    static ItemStack of(Supplier<Item> item, int count) {
        return new ItemStack(item.get(), count);
    }

    static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    static Item at(ItemStack paper, int slot) {
        return paper.get(STICKER_LIST).get(slot).getItem();
    }

    @Test
    void stickersGoOnPaperSwapAndComeOffAndShowInTooltip() {
        ServerLevel level = StandIn.newWorld();
        ItemStack paper = of(SKETCHBOOK_PAPER, 1);
        StandIn.player().getInventory().setItem(4, paper);
        // A single sticker goes onto the bare paper and leaves the cursor empty.
        assertTrue(rightClick(4, of(STICKER_AIR, 1)).isEmpty());
        rightClick(4, of(STICKER_BOW, 1));
        rightClick(4, of(STICKER_SPEED, 1));
        // Water needs slot 0, which Air holds, so the two swap and Air comes back on the cursor.
        assertTrue(rightClick(4, of(STICKER_WATER, 1)).is(STICKER_AIR.get()));
        assertEquals(List.of("Sketch Paper", "Applied Stickers:", "- Water Sticker", "- Bow Sticker", "- Speed Sticker"), tooltip(paper));
        // An empty hand takes off Speed, the sticker in the last filled slot, and the tooltip
        // drops its line.
        assertTrue(rightClick(4, ItemStack.EMPTY).is(STICKER_SPEED.get()));
        assertEquals(List.of("Sketch Paper", "Applied Stickers:", "- Water Sticker", "- Bow Sticker"), tooltip(paper));

        ClientTooltipComponent image = ClientTooltipComponent.create(paper.getTooltipImage().orElseThrow());
        assertInstanceOf(ClientSketchTooltip.class, image);
        assertEquals(66, image.getWidth(Minecraft.getInstance().font));
        assertEquals(66, image.getHeight());
    }

    @Test
    void eachCategoryFillsItsSlotAndFullSlotsNeedASingleSticker() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        // The home slot of each entry of STICKERS, in order: Air to Amphibian go to 0, Melee and
        // Bow to 1, and Health, Longlasting and Speed to 2.
        int[] target = {0, 0, 0, 0, 1, 1, 2, 2, 2};
        for (int i = 0; i < 9; i++) {
            ItemStack paper = of(SKETCHBOOK_PAPER, 1);
            player.getInventory().setItem(0, paper);
            // A stack of five uses only one sticker, so four stay on the cursor.
            assertEquals(4, rightClick(0, of(STICKERS.get(i), 5)).getCount());
            assertSame(STICKERS.get(i).get(), at(paper, target[i]));
        }
        ItemStack paper = player.getInventory().getItem(0);
        rightClick(0, of(STICKER_HEALTH, 1));
        assertSame(STICKER_HEALTH.get(), at(paper, 3));
        // The paper left from the last round had Speed in slot 2 and now Health in slot 3, so
        // Longlasting swaps with Speed in slot 2.
        assertTrue(rightClick(0, of(STICKER_LONGLASTING, 1)).is(STICKER_SPEED.get()));
        assertSame(STICKER_LONGLASTING.get(), at(paper, 2));
        rightClick(0, of(STICKER_BOW, 1));
        ItemStack pair = of(STICKER_MELEE, 2);
        rightClick(0, pair);
        // Bow now fills slot 1, and a stack of two Melee is refused whole rather than swapped.
        assertEquals(2, pair.getCount());
        assertSame(STICKER_BOW.get(), at(paper, 1));

        player.getInventory().setItem(1, of(STICKER_NETHER, 1));
        ItemStack fresh = of(SKETCHBOOK_PAPER, 1);
        // The reverse click also works: carrying paper onto a sticker's slot applies the sticker,
        // keeps the same paper on the cursor and empties the slot.
        assertSame(fresh, rightClick(1, fresh));
        assertSame(STICKER_NETHER.get(), at(fresh, 0));
        assertTrue(player.getInventory().getItem(1).isEmpty());
    }

    @Test
    void tooltipsNameStickerEffectsAndSketchPropertyFollowsPixels() {
        ServerLevel level = StandIn.newWorld();
        String[] lines = {"Grants Flight Ability", "Grants Water Breathing", "Grants Fire & Lava Immunity", "Grants Land & Water Movement",
                "Grants Improved Melee Attacks", "Grants Ranged Arrow Attacks", "Grants 10 Extra Hearts", "Doubles Lifespan (60s)",
                "Grants Increased Movement Speed"};
        // Index 1 of each sticker's tooltip, just after its name, is its effect text.
        for (int i = 0; i < 9; i++) assertEquals(lines[i], tooltip(of(STICKERS.get(i), 1)).get(1));

        ItemStack paper = of(SKETCHBOOK_PAPER, 1);
        paper.set(STICKER_LIST, new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY)));
        // With all four slots empty, the tooltip shows the hint instead of an Applied Stickers
        // heading.
        assertEquals(List.of("Sketch Paper", "Right-click with a Sticker to apply"), tooltip(paper));
        ResourceLocation hasSketch = ResourceLocation.fromNamespaceAndPath("oeuvre", "has_sketch");
        // has_sketch is 0 before any pixels are set and 1 once a pixel is non-zero. The single
        // value 1 below counts even though its alpha is 0, unlike the sketchbook's blank check.
        assertEquals(0F, ItemProperties.getProperty(paper, hasSketch).call(paper, null, null, 0));
        List<Integer> pixels = new ArrayList<>(Collections.nCopies(1024, 0));
        pixels.set(1023, 0x00000001);
        paper.set(SKETCH_DATA, pixels);
        assertEquals(1F, ItemProperties.getProperty(paper, hasSketch).call(paper, null, null, 0));
    }
}
