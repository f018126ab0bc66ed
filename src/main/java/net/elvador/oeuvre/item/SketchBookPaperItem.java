/*
 * Sketch paper item that opens the sketch book screen when used and holds up to four stickers in
 * its STICKER_LIST component. Right-clicking in an inventory drives the sticker flow: a sticker
 * clicked onto the paper, or the paper clicked onto a sticker, both go through addOrSwapSticker,
 * and an empty cursor pulls the last sticker back out through removeLastSticker. The tooltip shows
 * a sketch image when sketch data is present, plus one line per applied sticker.
 */
package net.elvador.oeuvre.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.elvador.oeuvre.gui.tooltip.SketchTooltip;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import net.elvador.oeuvre.registry.OeuvItems;
import net.elvador.oeuvre.registry.OeuvTags;
import net.elvador.oeuvre.util.ClientHooks;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SketchBookPaperItem extends Item {

    public SketchBookPaperItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        if(level.isClientSide){
            // The screen opens only on the client, but success is returned on both sides so the
            // use is reported as handled either way.
            ClientHooks.openSketchBookScreen(player.getItemInHand(usedHand));
        }

        return InteractionResultHolder.success(player.getItemInHand(usedHand));
    }


    @Override
    public boolean overrideOtherStackedOnMe(ItemStack paperStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess access) {

        // This handles "Cursor Item onto Paper in Inventory"
        if (action != ClickAction.SECONDARY) return false;
        // Only a secondary (right) click is handled here; returning true stops the normal slot
        // swap.
        if (cursorStack.getItem() instanceof StickerItem) {
            ItemStack returned = addOrSwapSticker(paperStack, cursorStack);
            if (returned != null) {
                playInsertSound(player);
                // When the target slot was empty, nothing needs to go back, and the split has
                // already taken one sticker from the cursor. A swapped-out sticker can only come
                // back when the cursor held exactly one, so the cursor is empty and can take it
                // without losing anything.
                if (!returned.isEmpty()) access.set(returned);
                return true;
            }
        } else if (cursorStack.isEmpty()) {
            // An empty cursor pulls the highest-indexed sticker off the paper into the hand.
            Optional<ItemStack> removed = removeLastSticker(paperStack);
            if (removed.isPresent()) {
                playRemoveSound(player);
                access.set(removed.get());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack paperStack, Slot slot, ClickAction action, Player player) {

        // This handles "Paper onto Sticker in Inventory"
        if (action != ClickAction.SECONDARY) return false;
        // Here the paper is on the cursor and the sticker sits in the clicked slot, so the slot's
        // stack is the one that gets split.
        ItemStack slotStack = slot.getItem();
        if (slotStack.getItem() instanceof StickerItem) {
            ItemStack returned = addOrSwapSticker(paperStack, slotStack);
            if (returned != null) {
                playInsertSound(player);
                // Replacing the slot contents is only lossless because a swap requires the slot to
                // have held a single sticker.
                if (!returned.isEmpty()) slot.set(returned);
                return true;
            }
        }
        return false;
    }

    // Handles centralized logic for checking sticker types and appending directly into the common STICKER_LIST data component
    @Nullable
    private ItemStack addOrSwapSticker(ItemStack paper, ItemStack stickerSource) {
        // Works on a copy of the stored list and writes it back with paper.set, so the paper only
        // changes when an insert happens.
        List<ItemStack> current = new ArrayList<>(paper.getOrDefault(OeuvDataComponents.STICKER_LIST, new ArrayList<>()));

        // Ensure we always have at least 4 slots to work with
        while (current.size() < 4) current.add(ItemStack.EMPTY);

        // Stays -1 for an item that matches no category, which makes the method return null and
        // leaves the click unhandled. Categories are checked in order, so an item matching several
        // goes to the first.
        int targetSlot = -1;

        // 0: Habitat, 1: Attack, 2-3: Attribute
        if (stickerSource.is(OeuvTags.Items.HABITAT_STICKERS) || stickerSource.is(OeuvItems.STICKER_AIR.get()) || stickerSource.is(OeuvItems.STICKER_WATER.get()) || stickerSource.is(OeuvItems.STICKER_NETHER.get()) || stickerSource.is(OeuvItems.STICKER_AMPHIBIAN.get())) {
            targetSlot = 0;
        } else if (stickerSource.is(OeuvTags.Items.ATTACK_STICKERS) || stickerSource.is(OeuvItems.STICKER_MELEE.get()) || stickerSource.is(OeuvItems.STICKER_BOW.get())) {
            targetSlot = 1;
        } else if (stickerSource.is(OeuvTags.Items.ATTRIBUTE_STICKERS) || stickerSource.is(OeuvItems.STICKER_HEALTH.get()) || stickerSource.is(OeuvItems.STICKER_LONGLASTING.get()) || stickerSource.is(OeuvItems.STICKER_SPEED.get())) {
            // Attribute stickers fill slot 2, then slot 3. For example, with health in 2 and speed
            // in 3, a single longlasting sticker replaces health, which is returned to the caller.
            if (current.get(2).isEmpty()) targetSlot = 2;
            else if (current.get(3).isEmpty()) targetSlot = 3;
            else targetSlot = 2; // Both attribute slots occupied, swap index 2
        }

        // If target slot was resolved, insert it
        if (targetSlot != -1) {
            ItemStack existing = current.get(targetSlot);
            // Refuses a swap when the source holds more than one, since the displaced sticker
            // would have nowhere to go.
            if (!existing.isEmpty() && stickerSource.getCount() > 1) return null;

            ItemStack toAdd = stickerSource.split(1);
            current.set(targetSlot, toAdd);
            paper.set(OeuvDataComponents.STICKER_LIST, current);

            // Returns ItemStack.EMPTY when the slot was free and the displaced sticker when one
            // was replaced. Null means nothing changed.
            return existing; // Swapped item
        }
        return null;
    }

    private Optional<ItemStack> removeLastSticker(ItemStack paper) {
        List<ItemStack> current = new ArrayList<>(paper.getOrDefault(OeuvDataComponents.STICKER_LIST, new ArrayList<>()));

        // Search backwards so the sticker in the highest slot is removed first
        for (int i = current.size() - 1; i >= 0; i--) {
            if (!current.get(i).isEmpty()) {
                ItemStack removed = current.get(i);
                current.set(i, ItemStack.EMPTY);
                paper.set(OeuvDataComponents.STICKER_LIST, current);
                return Optional.of(removed);
            }
        }
        return Optional.empty();
    }

    private void playInsertSound(Player player) {
        // Volume 0.8, pitch randomised between 0.8 and 1.2.
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
    }

    private void playRemoveSound(Player player) {
        player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        List<Integer> mainData = stack.get(OeuvDataComponents.SKETCH_DATA);
        List<Integer> bgData = stack.get(OeuvDataComponents.BG_SKETCH_DATA);

        // Either sketch layer alone is enough for an image. The other may be passed to
        // SketchTooltip as null.
        if ((mainData != null && !mainData.isEmpty()) || (bgData != null && !bgData.isEmpty())) {
            return Optional.of(new SketchTooltip(mainData, bgData));
        }
        return Optional.empty();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        List<ItemStack> stickers = stack.getOrDefault(OeuvDataComponents.STICKER_LIST, List.of());
        boolean hasStickers = false;

        for (ItemStack sticker : stickers) {
            if (!sticker.isEmpty()) {
                // The header is added once, just before the first non-empty sticker. EMPTY padding
                // entries are skipped.
                if (!hasStickers) {
                    tooltipComponents.add(Component.literal("Applied Stickers:").withStyle(ChatFormatting.GRAY));
                    hasStickers = true;
                }
                tooltipComponents.add(Component.literal("- ").append(sticker.getHoverName()).withStyle(ChatFormatting.BLUE));
            }
        }

        // Paper with no stickers shows a usage hint instead.
        if (!hasStickers) {
            tooltipComponents.add(Component.literal("Right-click with a Sticker to apply").withStyle(ChatFormatting.DARK_GRAY).withStyle(ChatFormatting.ITALIC));
        }
    }
}
