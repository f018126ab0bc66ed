/*
 * Holds the artist desk's server-side menu. Two input slots come from the desk block entity's item
 * handler, and a one-slot result container shows a preview. Every input change, and every change
 * of the selected resolution, re-runs updateResult. That method either converts a plain item with
 * living ink, or rescales a sketchbook page's pixel data, with an optional copy onto a blank page.
 * Taking the result through onTake removes the inputs that the matching recipe used up. Menu
 * indices are 0–1 for the inputs, 2 for the result and 3–38 for the player inventory, and
 * quickMoveStack relies on that order.
 */
package net.elvador.oeuvre.gui.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.elvador.oeuvre.block.entities.ArtistDeskBlockEntity;
import net.elvador.oeuvre.registry.OeuvBlocks;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import net.elvador.oeuvre.registry.OeuvItems;
import net.elvador.oeuvre.registry.OeuvMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.SlotItemHandler;

public class ArtistDeskMenu extends AbstractContainerMenu {
    private final ArtistDeskBlockEntity blockEntity;
    private final ContainerLevelAccess levelAccess;
    /**
     * Separate one-slot container for the preview; it is not part of the block entity's handler,
     * so its content is always recomputed from the inputs.
     */
    private final Container resultContainer = new SimpleContainer(1);

    /**
     * Side length of the output grid in pixels, starting at 32; setResolution only ever stores a
     * power of two from 16 to 256.
     */
    private int selectedResolution = 32;

    /**
     * Client-side constructor; the buffer must begin with the desk's block position.
     */
    public ArtistDeskMenu(int containerId, Inventory playerInv, FriendlyByteBuf extraData) {
        this(containerId, playerInv, extraData.readBlockPos());
    }

    public ArtistDeskMenu(int containerId, Inventory playerInv, BlockPos pos) {
        super(OeuvMenus.ARTIST_DESK_MENU.get(), containerId);
        // The position must hold an ArtistDeskBlockEntity, because the cast and every itemHandler
        // access below depend on it.
        this.blockEntity = (ArtistDeskBlockEntity) playerInv.player.level().getBlockEntity(pos);
        this.levelAccess = ContainerLevelAccess.create(playerInv.player.level(), pos);

        // Both input slots override setChanged to call slotsChanged, so any insert or removal
        // refreshes the preview.
        this.addSlot(new SlotItemHandler(blockEntity.itemHandler, 0, 44, 35) {
            @Override public void setChanged() { super.setChanged(); slotsChanged(resultContainer); }
        });
        this.addSlot(new SlotItemHandler(blockEntity.itemHandler, 1, 80, 35) {
            @Override public void setChanged() { super.setChanged(); slotsChanged(resultContainer); }
        });
        // Output slot: mayPlace returns false, so players can only take from it.
        this.addSlot(new Slot(resultContainer, 0, 116, 35) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // The stacks are read before anything is extracted, so the branches below see the
                // inputs that produced the result being taken.
                ItemStack slot0 = blockEntity.itemHandler.getStackInSlot(0);
                ItemStack slot1 = blockEntity.itemHandler.getStackInSlot(1);

                // An ink recipe uses up one base item and one living ink.
                if (slot1.is(OeuvItems.LIVING_INK.get())) {
                    blockEntity.itemHandler.extractItem(0, 1, false);
                    blockEntity.itemHandler.extractItem(1, 1, false);
                }
                else if (slot0.is(OeuvItems.SKETCHBOOK_PAPER.get())) {
                    // Copying a page uses up the blank page in slot 1 and keeps the original in
                    // slot 0.
                    if (slot1.is(OeuvItems.SKETCHBOOK_PAPER.get())) {
                        blockEntity.itemHandler.extractItem(1, 1, false);
                    } else if (slot1.isEmpty()) {
                        blockEntity.itemHandler.extractItem(0, 1, false);
                    } else {
                        blockEntity.itemHandler.extractItem(1, 1, false);
                    }
                }
                else {
                    blockEntity.itemHandler.extractItem(1, 1, false);
                }
                // Recomputes after extraction, so leftover inputs either show the next result or
                // clear the slot.
                slotsChanged(resultContainer);
                super.onTake(player, stack);
            }
        });

        // Player slots are added after the three desk slots, which puts them at menu indices 3–38.
        this.layoutPlayerInventorySlots(playerInv, 8, 84);
        // Computes a preview straight away for items that were already in the desk when the menu
        // opened.
        this.slotsChanged(resultContainer);
    }

    public void setResolution(int res) {
        // A power of two clears every bit when ANDed with itself minus one: 64 & 63 == 0 is
        // accepted, while 48 & 47 == 32 is ignored.
        if (res < 16 || res > 256 || (res & (res - 1)) != 0) return;
        this.selectedResolution = res;
        updateResult();
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        updateResult();
    }

    private void updateResult() {
        // Only the server instance fills the result container; the client instance returns here
        // and leaves the container as it is.
        if (blockEntity.getLevel().isClientSide) return;

        ItemStack slot0 = blockEntity.itemHandler.getStackInSlot(0);
        ItemStack slot1 = blockEntity.itemHandler.getStackInSlot(1);

        if (slot0.isEmpty() && slot1.isEmpty()) {
            this.resultContainer.setItem(0, ItemStack.EMPTY);
            return;
        }

        // The ink conversions are checked in order, and an unmatched base item falls through to
        // the sketch checks below.
        if (slot1.is(OeuvItems.LIVING_INK.get())) {
            if (slot0.is(Items.PAPER)) {
                this.resultContainer.setItem(0, new ItemStack(OeuvItems.SKETCHBOOK_PAPER.get()));
                return;
            }
            if (slot0.is(Items.BOOK)) {
                this.resultContainer.setItem(0, new ItemStack(OeuvItems.SKETCHBOOK.get()));
                return;
            }
            if (slot0.is(Items.ITEM_FRAME)) {
                this.resultContainer.setItem(0, new ItemStack(OeuvItems.ANIMATING_ITEM_FRAME.get()));
                return;
            }
            if (slot0.is(Items.BRUSH)) {
                this.resultContainer.setItem(0, new ItemStack(OeuvItems.INK_PAINTBRUSH.get()));
                return;
            }
        }

        // This case needs a sketchbook page that holds pixel data; a blank page in slot 0 gives an
        // empty result.
        if (slot0.is(OeuvItems.SKETCHBOOK_PAPER.get()) && slot0.has(OeuvDataComponents.SKETCH_DATA.get())) {
            List<Integer> sourceData = slot0.get(OeuvDataComponents.SKETCH_DATA.get());
            List<Integer> bgData = slot0.get(OeuvDataComponents.BG_SKETCH_DATA.get());

            // Side length comes from the pixel count: 4096 entries give 64. An empty list gives 0,
            // which is treated as 32.
            int currentRes = (int) Math.sqrt(sourceData.size());
            if (currentRes == 0) currentRes = 32;

            List<Integer> newData;
            List<Integer> newBgData;

            // The background layer is rescaled from its own size. If it has no data, it is
            // replaced by an all-zero grid of the new size.
            if (currentRes != selectedResolution) {
                newData = resizePixelData(sourceData, currentRes, selectedResolution);
                if (bgData != null && !bgData.isEmpty()) {
                    newBgData = resizePixelData(bgData, (int)Math.sqrt(bgData.size()), selectedResolution);
                } else {
                    newBgData = new ArrayList<>(Collections.nCopies(selectedResolution * selectedResolution, 0));
                }
            } else {
                newData = new ArrayList<>(sourceData);
                newBgData = bgData != null ? new ArrayList<>(bgData) : new ArrayList<>();
            }

            ItemStack result = ItemStack.EMPTY;

            // A blank page in slot 1 receives every component of the original, and the pixel data
            // is then overwritten with the rescaled lists.
            if (slot1.is(OeuvItems.SKETCHBOOK_PAPER.get())) {
                result = new ItemStack(OeuvItems.SKETCHBOOK_PAPER.get());
                result.applyComponents(slot0.getComponents());
            }
            else if (slot1.isEmpty()) {
                result = slot0.copy();
                result.setCount(1);
            }

            // Any other item in slot 1 leaves result empty, so control reaches the clear below.
            if (!result.isEmpty()) {
                result.set(OeuvDataComponents.SKETCH_DATA.get(), newData);
                result.set(OeuvDataComponents.BG_SKETCH_DATA.get(), newBgData);
                result.set(OeuvDataComponents.RESOLUTION.get(), this.selectedResolution);
                this.resultContainer.setItem(0, result);
                return;
            }
        }

        this.resultContainer.setItem(0, ItemStack.EMPTY);
    }

    /**
     * Nearest-neighbour resampling of a square row-major grid. Going from 32 to 64, x=5 reads srcX
     * = 5*32/64 = 2; going from 64 to 16, x=3 reads srcX = 12.
     */
    private List<Integer> resizePixelData(List<Integer> original, int oldSize, int newSize) {
        List<Integer> newData = new ArrayList<>(Collections.nCopies(newSize * newSize, 0));
        for (int y = 0; y < newSize; y++) {
            for (int x = 0; x < newSize; x++) {
                int srcX = (x * oldSize) / newSize;
                int srcY = (y * oldSize) / newSize;
                int index = srcY * oldSize + srcX;
                // A source list shorter than oldSize squared leaves the pixels it cannot cover at
                // 0.
                if (index >= 0 && index < original.size()) {
                    newData.set(y * newSize + x, original.get(index));
                }
            }
        }
        return newData;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack original = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            original = slotStack.copy();
            // The result goes to the player inventory, filling from the end. Inputs go back to the
            // inventory, and inventory stacks try slot 0 and then slot 1.
            if (index == 2) {
                if (!this.moveItemStackTo(slotStack, 3, 39, true)) return ItemStack.EMPTY;
                slot.onQuickCraft(slotStack, original);
            } else if (index != 0 && index != 1) {
                if (index >= 3 && index < 39) {
                    if (!this.moveItemStackTo(slotStack, 0, 1, false) && !this.moveItemStackTo(slotStack, 1, 2, false)) return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(slotStack, 3, 39, false)) return ItemStack.EMPTY;

            if (slotStack.isEmpty()) slot.set(ItemStack.EMPTY);
            else slot.setChanged();
            // If the count did not change, nothing moved, and returning EMPTY tells the caller to
            // stop.
            if (slotStack.getCount() == original.getCount()) return ItemStack.EMPTY;
            // For the result slot, this is the onTake above, which uses up the inputs.
            slot.onTake(player, slotStack);
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks that the block at the stored position is still an artist desk and that the player
        // is within the usual menu range.
        return AbstractContainerMenu.stillValid(this.levelAccess, player, OeuvBlocks.ARTIST_DESK_BLOCK.get());
    }

    /**
     * The three main rows use inventory indices 9–35, and the hotbar uses indices 0–8 placed 58
     * pixels below the top row.
     */
    private void layoutPlayerInventorySlots(Inventory playerInv, int leftCol, int topRow) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInv, col + row * 9 + 9, leftCol + col * 18, topRow + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInv, col, leftCol + col * 18, topRow + 58));
        }
    }
}
