/*
 * Tests the artist desk block and its menu on the server and the client together. The tests cover
 * crafting with living ink, keeping a drawing through save and load, dropping contents when the
 * block is removed, copying a drawing at a slider-chosen resolution, and shift-click moves. Slot 0
 * holds the input, slot 1 holds ink or blank paper, and slot 2 is the output. Slots from 3 up
 * belong to the player's inventory.
 */
package net.elvador.oeuvre;

import static net.elvador.oeuvre.registry.OeuvDataComponents.*;
import static net.elvador.oeuvre.registry.OeuvItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.IntStream;
import net.elvador.oeuvre.block.entities.ArtistDeskBlockEntity;
import net.elvador.oeuvre.gui.menu.ArtistDeskMenu;
import net.elvador.oeuvre.gui.screen.ArtistDeskScreen;
import net.elvador.oeuvre.network.client.CTSUpdateResolutionPacket;
import net.elvador.oeuvre.registry.OeuvBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class ArtistDeskTest {
    /**
     * This desk position is shared by every test; open places the block here in both worlds.
     */
    static final BlockPos POS = new BlockPos(1, 0, 0);

    /**
     * Sets the desk at POS in the server level and in the client level, then uses it as the
     * player. The player's containerMenu is expected to become an ArtistDeskMenu, and the cast
     * fails otherwise.
     */
    static ArtistDeskMenu open(ServerLevel level) {
        BlockState state = OeuvBlocks.ARTIST_DESK_BLOCK.get().defaultBlockState();
        level.setBlock(POS, state, 3);
        Minecraft.getInstance().level.setBlock(POS, state, 3);
        state.useWithoutItem(level, StandIn.player(), new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
        return (ArtistDeskMenu) StandIn.player().containerMenu;
    }

    /**
     * Puts a stack into a slot by making it the carried stack and left-clicking the slot. Whatever
     * part of the stack the slot does not take stays carried.
     */
    static void put(AbstractContainerMenu menu, int slot, ItemStack stack, Player player) {
        menu.setCarried(stack);
        menu.clicked(slot, 0, ClickType.PICKUP, player);
    }

    /**
     * Clears the carried stack, then left-clicks so the slot's contents are picked up. The
     * returned carried stack is what was taken, or empty if nothing was. In these tests, taking
     * from slot 2 is what spends the inputs.
     */
    static ItemStack take(AbstractContainerMenu menu, int slot, Player player) {
        menu.setCarried(ItemStack.EMPTY);
        menu.clicked(slot, 0, ClickType.PICKUP, player);
        return menu.getCarried();
    }

    // The server's and the client's desk menus each get their own copies, as slot syncing would give them.
    static void putOnBothSides(ItemStack slot0, ItemStack slot1) {
        // The screen acts on the client's menu while results are read from the server's menu, so
        // each menu needs the inputs.
        for (Player p : List.of(StandIn.player(), Minecraft.getInstance().player)) {
            put(p.containerMenu, 0, slot0.copy(), p);
            put(p.containerMenu, 1, slot1.copy(), p);
        }
    }

    @Test
    void deskMakesSketchPaperKeepsADrawingOnSaveAndDropsItsInputs() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ArtistDeskMenu menu = open(level);
        Minecraft mc = Minecraft.getInstance();
        // The client's screen must show the very menu object the client player holds.
        assertSame(mc.player.containerMenu, assertInstanceOf(ArtistDeskScreen.class, mc.screen).getMenu());
        put(menu, 0, new ItemStack(Items.PAPER, 3), player);
        put(menu, 1, new ItemStack(LIVING_INK.get(), 3), player);
        // Three paper and three ink give one sketchbook paper per take, leaving two of each.
        assertTrue(take(menu, 2, player).is(SKETCHBOOK_PAPER.get()));
        assertEquals(2, menu.getSlot(0).getItem().getCount());
        assertEquals(2, menu.getSlot(1).getItem().getCount());

        // Slot 0 is emptied before the drawn paper goes in, so the save below holds the drawing
        // rather than the leftover paper.
        take(menu, 0, player);
        ItemStack drawn = new ItemStack(SKETCHBOOK_PAPER.get());
        List<Integer> pixels = new ArrayList<>(IntStream.range(0, 4096).boxed().toList());
        drawn.set(SKETCH_DATA, pixels);
        drawn.set(RESOLUTION, 64);
        drawn.set(STICKER_LIST, List.of(ItemStack.EMPTY, new ItemStack(STICKER_BOW.get())));
        put(menu, 0, drawn, player);
        ArtistDeskBlockEntity desk = (ArtistDeskBlockEntity) level.getBlockEntity(POS);
        // A fresh block entity loaded from the saved tag shows that the components survive a save
        // and load. It checks the 4096 pixels of a 64 by 64 drawing, the resolution, and a sticker
        // list whose empty first slot is kept.
        ArtistDeskBlockEntity loaded = new ArtistDeskBlockEntity(POS, desk.getBlockState());
        loaded.loadWithComponents(desk.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        ItemStack paper = loaded.itemHandler.getStackInSlot(0);
        assertEquals(pixels, paper.get(SKETCH_DATA));
        assertEquals(64, paper.get(RESOLUTION));
        assertEquals(List.of(Items.AIR, STICKER_BOW.get()), paper.get(STICKER_LIST).stream().map(ItemStack::getItem).toList());
        assertEquals(2, loaded.itemHandler.getStackInSlot(1).getCount());

        // Removing the block is expected to drop slot 0's paper first, then the two ink, in that
        // order.
        level.removeBlock(POS, false);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1));
        assertEquals(List.of(SKETCHBOOK_PAPER.get(), LIVING_INK.get()), drops.stream().map(e -> e.getItem().getItem()).toList());
        assertEquals(2, drops.get(1).getItem().getCount());
    }

    @Test
    void eachInkRecipeGivesItsOutputAndUsesOneOfEachInput() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ArtistDeskMenu menu = open(level);
        Item[] inputs = {Items.PAPER, Items.BOOK, Items.ITEM_FRAME, Items.BRUSH};
        Item[] outputs = {SKETCHBOOK_PAPER.get(), SKETCHBOOK.get(), ANIMATING_ITEM_FRAME.get(), INK_PAINTBRUSH.get()};
        // Each of the four inputs, paired with one ink, crafts its own output. Taking that output
        // leaves all three slots empty.
        for (int i = 0; i < 4; i++) {
            put(menu, 0, new ItemStack(inputs[i]), player);
            put(menu, 1, new ItemStack(LIVING_INK.get()), player);
            assertTrue(take(menu, 2, player).is(outputs[i]));
            assertFalse(menu.getSlot(0).hasItem() || menu.getSlot(1).hasItem() || menu.getSlot(2).hasItem());
        }
    }

    @Test
    void sliderResamplesCopyRefusesBadResolutionsAndCopyUsesOnlyBlankPaper() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ArtistDeskMenu menu = open(level);
        Minecraft mc = Minecraft.getInstance();
        ArtistDeskScreen screen = (ArtistDeskScreen) mc.screen;
        AbstractWidget slider = (AbstractWidget) screen.children().get(0);
        // With the slots empty, the first tick leaves the resolution slider hidden.
        screen.tick();
        assertFalse(slider.visible);
        List<Integer> pixels = new ArrayList<>(IntStream.range(0, 1024).boxed().toList());
        ItemStack drawn = new ItemStack(SKETCHBOOK_PAPER.get());
        drawn.set(SKETCH_DATA, pixels);
        // A 1024-pixel drawing with no RESOLUTION goes in slot 0, and two blank papers go in slot
        // 1. The output first copies the pixels unchanged.
        putOnBothSides(drawn, new ItemStack(SKETCHBOOK_PAPER.get(), 2));
        assertEquals(pixels, menu.getSlot(2).getItem().get(SKETCH_DATA));

        screen.tick();
        // Clicking near the slider's left end selects 16. Resolutions 0, 8, 48 and 512 are then
        // sent straight to the server, and each is expected to be refused, leaving 16.
        screen.mouseClicked(slider.getX() + 4, slider.getY() + 5, 0);
        for (int bad : new int[] {0, 8, 48, 512}) PacketDistributor.sendToServer(new CTSUpdateResolutionPacket(bad));
        ItemStack out = menu.getSlot(2).getItem();
        List<Integer> data = out.get(SKETCH_DATA);
        assertEquals(256, data.size());
        assertEquals(16, out.get(RESOLUTION));
        // The 1024 pixels form a 32 by 32 image, and the copy keeps every second pixel in both
        // directions. For example, output i = 17 sits at row 1, column 1, so it holds source pixel
        // 1 * 64 + 1 * 2 = 66, which is row 2, column 2 of the source.
        for (int i = 0; i < 256; i++) assertEquals(i / 16 * 64 + i % 16 * 2, data.get(i));

        // Taking the copy uses one blank paper and leaves the drawing in slot 0. Once slot 1 is
        // emptied, the output still gives a 256-pixel copy, and taking it clears slot 0.
        take(menu, 2, player);
        assertEquals(pixels, menu.getSlot(0).getItem().get(SKETCH_DATA));
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        take(menu, 1, player);
        assertEquals(256, take(menu, 2, player).get(SKETCH_DATA).size());
        assertFalse(menu.getSlot(0).hasItem());
    }

    @Test
    void screenSendsTheDrawingsResolutionAndOnlyADragFromTheSliderMovesIt() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ArtistDeskMenu menu = open(level);
        Minecraft mc = Minecraft.getInstance();
        ArtistDeskScreen screen = (ArtistDeskScreen) mc.screen;
        ItemStack drawn = new ItemStack(SKETCHBOOK_PAPER.get());
        // This is a single-colour 64 by 64 drawing with RESOLUTION 64, so the screen should start
        // the slider at 64.
        drawn.set(SKETCH_DATA, new ArrayList<>(Collections.nCopies(4096, 7)));
        drawn.set(RESOLUTION, 64);
        putOnBothSides(drawn, new ItemStack(SKETCHBOOK_PAPER.get()));
        screen.tick();
        assertEquals(4096, menu.getSlot(2).getItem().get(SKETCH_DATA).size());

        AbstractWidget slider = (AbstractWidget) screen.children().get(0);
        // A click far to the left of and below the slider is not handled. The drag that follows
        // from there must not move the slider, so the resolution stays 64 and the label reads
        // 64x64.
        assertFalse(screen.mouseClicked(slider.getX() - 150, slider.getY() + 60, 0));
        screen.mouseDragged(slider.getX() - 140, slider.getY() + 60, 0, 10, 0);
        assertEquals(64, menu.getSlot(2).getItem().get(RESOLUTION));
        assertEquals("64x64", slider.getMessage().getString());
        screen.mouseReleased(slider.getX() - 140, slider.getY() + 60, 0);
        // A press on the slider followed by a drag far to its right takes it to the top value,
        // 256.
        screen.mouseClicked(slider.getX() + 4, slider.getY() + 5, 0);
        screen.mouseDragged(slider.getX() + 200, slider.getY() + 60, 0, 196, 0);
        assertEquals(256, menu.getSlot(2).getItem().get(RESOLUTION));
    }

    @Test
    void shiftClicksFillSlotZeroThenOneAndCraftAllIntoInventory() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ArtistDeskMenu menu = open(level);
        // Inventory index 9 shows as menu slot 3, and index 10 as slot 4. Shift-clicking them
        // sends the paper to slot 0 and the ink to slot 1.
        player.getInventory().setItem(9, new ItemStack(Items.PAPER, 2));
        player.getInventory().setItem(10, new ItemStack(LIVING_INK.get(), 2));
        menu.clicked(3, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(4, 0, ClickType.QUICK_MOVE, player);
        assertEquals(2, menu.getSlot(0).getItem().getCount());
        assertTrue(menu.getSlot(1).getItem().is(LIVING_INK.get()));

        // Shift-clicking the output crafts until the inputs run out, making two papers here, and
        // puts them at inventory index 8.
        menu.clicked(2, 0, ClickType.QUICK_MOVE, player);
        ItemStack made = player.getInventory().getItem(8);
        assertTrue(made.is(SKETCHBOOK_PAPER.get()) && made.getCount() == 2);
        assertFalse(menu.getSlot(0).hasItem() || menu.getSlot(1).hasItem());

        put(menu, 1, new ItemStack(Items.BOOK), player);
        // A book in slot 1 shift-clicks back to inventory index 9, which was freed when the paper
        // was used up.
        menu.clicked(1, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().getItem(9).is(Items.BOOK));
    }
}
