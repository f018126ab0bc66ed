// Stand-in for the game's ItemFrame: holds one item; a player's use puts one in, a hit pops it out or breaks the frame.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ItemFrame extends HangingEntity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) { super(type, level); }

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level, BlockPos pos, Direction direction) {
        super(type, level, pos);
        setDirection(direction);
    }

    /**
     * The game syncs the framed item and its rotation to clients through entity data; this stub
     * defines none and keeps the item in a plain field.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { this.item = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1); }

    protected ItemStack getFrameItemStack() { return new ItemStack(Items.ITEM_FRAME); }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // When the frame already holds an item, this stub passes; the game turns that item a step
        // instead.
        if (!item.isEmpty() || held.isEmpty()) return InteractionResult.PASS;
        if (!level().isClientSide) {
            setItem(held);
            if (!player.getAbilities().instabuild) held.shrink(1);
        }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || level().isClientSide) return false;
        if (!item.isEmpty()) {
            spawnAtLocation(item);
            setItem(ItemStack.EMPTY);
        } else {
            spawnAtLocation(getFrameItemStack());
            remove(RemovalReason.KILLED);
        }
        return true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (!item.isEmpty()) compound.put("Item", item.save(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        item = ItemStack.parse(registryAccess(), compound.getCompound("Item")).orElse(ItemStack.EMPTY);
    }
}
