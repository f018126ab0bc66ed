/*
 * Stores the artist desk's two input stacks, saves them under the "inventory" tag, and serves as
 * the MenuProvider the block opens. createMenu builds an ArtistDeskMenu from the desk's position.
 * drops() is called by the block's onRemove when the desk is replaced by another block.
 */
package net.elvador.oeuvre.block.entities;

import net.elvador.oeuvre.gui.menu.ArtistDeskMenu;
import net.elvador.oeuvre.registry.OeuvBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Keeps the desk's two input slots; ArtistDeskMenu builds the output from them.
 */
public class ArtistDeskBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Two slots, indexed 0 and 1. Any insert, extract or set marks the block entity as changed.
     */
    public final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            // Flags the block entity as dirty so the level writes the new contents on its next
            // save.
            setChanged();
        }
    };

    public ArtistDeskBlockEntity(BlockPos pos, BlockState state) {
        super(OeuvBlockEntities.ARTIST_DESK_BE.get(), pos, state);
    }

    /**
     * Containers.dropContents takes a Container, so the handler's stacks are copied into a
     * SimpleContainer of the same size first.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.setItem(i, itemHandler.getStackInSlot(i));
        }
        Containers.dropContents(this.level, this.worldPosition, inventory);
    }

    @Override
    public Component getDisplayName() {
        // Translation key for the menu title, shared with the block's own name.
        return Component.translatable("block.oeuvre.artist_desk");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Passes worldPosition, the same position the block writes into the menu-opening buffer,
        // so server and client menus refer to the same desk.
        return new ArtistDeskMenu(containerId, playerInventory, this.worldPosition);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The "inventory" key must match the one read in loadAdditional, or saved items are lost
        // on reload.
        tag.put("inventory", itemHandler.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getCompound returns an empty tag when the key is absent, so an older save without it
        // reaches deserializeNBT without a null.
        itemHandler.deserializeNBT(registries, tag.getCompound("inventory"));
    }
}
