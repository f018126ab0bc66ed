/*
 * A single-stack book that stores up to five sketch papers in its STORED_PAPERS component.
 * Right-clicking with paper on the cursor adds papers, and right-clicking with an empty cursor
 * takes them out. Removal always takes the last paper added. Using the book while not sneaking
 * picks a random stored paper and rejects it if it is blank. It then consumes one vanilla Paper
 * (free in creative) and spawns a tamed paper entity at the player's feet, copying the sketch,
 * stickers and name. The tooltip shows the stored count out of five.
 */
package net.elvador.oeuvre.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SketchBookItem extends Item {

    public SketchBookItem(Properties properties) {
        // The stack size is forced to 1 whatever the given properties say.
        super(properties.stacksTo(1));
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack bookStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess access) {
        if (action != ClickAction.SECONDARY) return false;
        if (cursorStack.getItem() instanceof SketchBookPaperItem) {
            if (addPaper(bookStack, cursorStack)) {
                this.playInsertSound(player);
                return true;
            }
        } else if (cursorStack.isEmpty()) {
            Optional<ItemStack> removed = removePaper(bookStack);
            if (removed.isPresent()) {
                access.set(removed.get());
                this.playRemoveSound(player);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack bookStack, Slot slot, ClickAction action, Player player) {
        if (action != ClickAction.SECONDARY) return false;
        ItemStack slotStack = slot.getItem();
        if (slotStack.getItem() instanceof SketchBookPaperItem) {
            if (addPaper(bookStack, slotStack)) {
                this.playInsertSound(player);
                return true;
            }
        }
        return false;
    }

    private boolean addPaper(ItemStack book, ItemStack paperSource) {
        // The stored list is not changed in place. A mutable copy is edited and written back with
        // set.
        List<ItemStack> papers = new ArrayList<>(book.getOrDefault(OeuvDataComponents.STORED_PAPERS, List.of()));
        // Capacity is 5, matching the "/5" shown in the tooltip.
        if (papers.size() >= 5) return false;
        // split(1) takes one item off the source and returns it. Example: a cursor stack of 3
        // papers leaves 2 on the cursor and adds 1 to the book. An empty source yields an empty
        // stack, so nothing is added.
        ItemStack toAdd = paperSource.split(1);
        if (!toAdd.isEmpty()) {
            papers.add(toAdd);
            book.set(OeuvDataComponents.STORED_PAPERS, papers);
            return true;
        }
        return false;
    }

    private Optional<ItemStack> removePaper(ItemStack book) {
        List<ItemStack> papers = new ArrayList<>(book.getOrDefault(OeuvDataComponents.STORED_PAPERS, List.of()));
        if (!papers.isEmpty()) {
            // Takes the last element, so papers come out in reverse order of insertion.
            ItemStack removed = papers.remove(papers.size() - 1);
            book.set(OeuvDataComponents.STORED_PAPERS, papers);
            return Optional.of(removed);
        }
        return Optional.empty();
    }

    private void playInsertSound(Player player) {
        // The pitch is random between 0.8 and 1.2.
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
    }

    private void playRemoveSound(Player player) {
        player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack bookStack = player.getItemInHand(usedHand);
        // While sneaking, the use passes and nothing happens.
        if (player.isShiftKeyDown()) return InteractionResultHolder.pass(bookStack);
        if (!level.isClientSide) {
            List<ItemStack> papers = bookStack.getOrDefault(OeuvDataComponents.STORED_PAPERS, List.of());
            if (!papers.isEmpty()) {
                Random rand = new Random();
                ItemStack randomPaper = papers.get(rand.nextInt(papers.size()));
                boolean isBlank = true;
                if (randomPaper.has(OeuvDataComponents.SKETCH_DATA)) {
                    List<Integer> pixels = randomPaper.get(OeuvDataComponents.SKETCH_DATA);
                    // The paper counts as blank when it has no SKETCH_DATA or every pixel's top
                    // (alpha) byte is zero. Example: 0x00FFFFFF has alpha 0, but any pixel with a
                    // nonzero top byte makes the paper non-blank.
                    for (int color : pixels) {
                        int alpha = (color >> 24) & 0xFF;
                        if (alpha > 0) { isBlank = false; break; }
                    }
                }
                if (isBlank) {
                    player.displayClientMessage(Component.literal("The selected paper is blank!").withStyle(ChatFormatting.RED), true);
                    return InteractionResultHolder.fail(bookStack);
                }
                // Runs after the blank check, so a blank paper costs no Paper.
                if (!consumePaper(player)) {
                    player.displayClientMessage(Component.literal("You need Paper to summon a drawing!").withStyle(ChatFormatting.RED), true);
                    return InteractionResultHolder.fail(bookStack);
                }
                SketchBookPaperEntity entity = OeuvEntityTypes.SKETCHBOOK_PAPER.get().create(level);
                if (entity != null) {
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8F, 1.3F);
                    }
                    entity.setPos(player.getX(), player.getY(), player.getZ());
                    // Makes the using player the entity's owner.
                    entity.tame(player);
                    if (randomPaper.has(OeuvDataComponents.SKETCH_DATA)) {
                        entity.setSketchData(randomPaper.get(OeuvDataComponents.SKETCH_DATA));
                    }
                    if (randomPaper.has(OeuvDataComponents.STICKER_LIST)) {
                        entity.setStickers(randomPaper.get(OeuvDataComponents.STICKER_LIST));
                    }
                    // Uses the paper's hover name, which is the item name if the paper was never
                    // renamed.
                    entity.setCustomName(randomPaper.getHoverName());
                    level.addFreshEntity(entity);
                    // The cooldown is set only when an entity spawns, so failed uses can be
                    // retried right away.
                    player.getCooldowns().addCooldown(this, 20);
                }
            } else {
                player.displayClientMessage(Component.literal("Sketchbook is empty!").withStyle(ChatFormatting.RED), true);
            }
        }
        // The client always reports success, while the server returns fail in the blank and
        // no-Paper cases.
        return InteractionResultHolder.success(bookStack);
    }

    private boolean consumePaper(Player player) {
        // In creative (instabuild) no Paper is needed.
        if (player.getAbilities().instabuild) return true;
        // Looks in the main hand, then the offhand, then the main inventory, and shrinks the first
        // Paper stack it finds by one.
        if (player.getMainHandItem().is(Items.PAPER)) { player.getMainHandItem().shrink(1); return true; }
        if (player.getOffhandItem().is(Items.PAPER)) { player.getOffhandItem().shrink(1); return true; }
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(Items.PAPER)) { stack.shrink(1); return true; }
        }
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Counts stored stacks; each holds one item, since addPaper adds split(1).
        List<ItemStack> papers = stack.getOrDefault(OeuvDataComponents.STORED_PAPERS, List.of());
        tooltipComponents.add(Component.literal("Stored Papers: " + papers.size() + "/5").withStyle(ChatFormatting.GRAY));
    }
}
