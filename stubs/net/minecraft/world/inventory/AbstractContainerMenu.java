// Stand-in for the game's AbstractContainerMenu: a menu's slots, the cursor stack and the game's click rules.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { this.carried = stack; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    /**
     * This stub does nothing here, whereas the game's base menu broadcasts its slot changes to the
     * viewing player.
     */
    public void slotsChanged(Container container) {
    }

    // On the server the cursor stack goes back to the player's inventory, or to the ground when it does not fit.
    public void removed(Player player) {
        Level level = player.level();
        if (level.isClientSide || carried.isEmpty()) return;
        player.getInventory().add(carried);
        if (!carried.isEmpty()) {
            BlockPos pos = player.blockPosition();
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, carried));
        }
        setCarried(ItemStack.EMPTY);
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A negative slot id only returns here, whereas the game drops the cursor stack when the
        // click falls outside the window.
        if (slotId < 0 || button != 0 && button != 1) return;
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        ItemStack slotStack = slot.getItem();
        ItemStack cursor = getCarried();
        if (!cursor.overrideStackedOnOther(slot, action, player)
                && !slotStack.overrideOtherStackedOnMe(cursor, slot, action, player, createCarriedSlotAccess())) {
            if (slotStack.isEmpty()) {
                if (!cursor.isEmpty()) setCarried(slot.safeInsert(cursor, action == ClickAction.PRIMARY ? cursor.getCount() : 1));
            } else if (slot.mayPickup(player)) {
                if (cursor.isEmpty()) {
                    int amount = action == ClickAction.PRIMARY ? slotStack.getCount() : (slotStack.getCount() + 1) / 2;
                    slot.tryRemove(amount, Integer.MAX_VALUE, player).ifPresent(taken -> {
                        setCarried(taken);
                        slot.onTake(player, taken);
                    });
                } else if (slot.mayPlace(cursor)) {
                    if (ItemStack.isSameItemSameComponents(slotStack, cursor)) {
                        setCarried(slot.safeInsert(cursor, action == ClickAction.PRIMARY ? cursor.getCount() : 1));
                    } else if (cursor.getCount() <= slot.getMaxStackSize(cursor)) {
                        setCarried(slotStack);
                        slot.setByPlayer(cursor);
                    }
                } else if (ItemStack.isSameItemSameComponents(slotStack, cursor)) {
                    slot.tryRemove(slotStack.getCount(), cursor.getMaxStackSize() - cursor.getCount(), player).ifPresent(taken -> {
                        cursor.grow(taken.getCount());
                        slot.onTake(player, taken);
                    });
                }
            }
        }
        slot.setChanged();
    }

    private SlotAccess createCarriedSlotAccess() {
        return new SlotAccess() {
            @Override public ItemStack get() { return getCarried(); }

            @Override public boolean set(ItemStack stack) {
                setCarried(stack);
                return true;
            }
        };
    }

    // Merges into slots holding the same item and components first, then fills the first empty slot that takes it.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack current = slot.getItem();
                if (current.isEmpty() || !ItemStack.isSameItemSameComponents(stack, current)) continue;
                int total = current.getCount() + stack.getCount();
                int max = slot.getMaxStackSize(current);
                if (total <= max) {
                    stack.setCount(0);
                    current.setCount(total);
                } else if (current.getCount() < max) {
                    stack.shrink(max - current.getCount());
                    current.setCount(max);
                } else {
                    continue;
                }
                slot.setChanged();
                moved = true;
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    return true;
                }
            }
        }
        return moved;
    }
}
