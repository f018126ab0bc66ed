/*
 * Sticker item whose tooltip states the effect of each sticker type. It is capped at 16 per stack.
 * SketchBookPaperItem relies on instanceof StickerItem to accept it, and on the stack count to
 * decide whether a swap is allowed.
 */
package net.elvador.oeuvre.item;

import java.util.List;

import net.elvador.oeuvre.registry.OeuvItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class StickerItem extends Item {

    public StickerItem(Properties properties) {
        // The stack size is forced to 16 whatever properties are passed in. Any stack of more than
        // one is refused for swapping into an occupied paper slot.
        super(properties.stacksTo(16));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        // The first match wins and adds a single coloured line. A sticker item matching none of
        // these gets no extra line.
        if (stack.is(OeuvItems.STICKER_AIR.get())) {
            tooltipComponents.add(Component.literal("Grants Flight Ability").withStyle(ChatFormatting.AQUA));
        } else if (stack.is(OeuvItems.STICKER_WATER.get())) {
            tooltipComponents.add(Component.literal("Grants Water Breathing").withStyle(ChatFormatting.BLUE));
        } else if (stack.is(OeuvItems.STICKER_NETHER.get())) {
            tooltipComponents.add(Component.literal("Grants Fire & Lava Immunity").withStyle(ChatFormatting.RED));
        } else if (stack.is(OeuvItems.STICKER_AMPHIBIAN.get())) {
            tooltipComponents.add(Component.literal("Grants Land & Water Movement").withStyle(ChatFormatting.DARK_GREEN));
        } else if (stack.is(OeuvItems.STICKER_MELEE.get())) {
            tooltipComponents.add(Component.literal("Grants Improved Melee Attacks").withStyle(ChatFormatting.DARK_RED));
        } else if (stack.is(OeuvItems.STICKER_BOW.get())) {
            tooltipComponents.add(Component.literal("Grants Ranged Arrow Attacks").withStyle(ChatFormatting.GOLD));
        } else if (stack.is(OeuvItems.STICKER_HEALTH.get())) {
            tooltipComponents.add(Component.literal("Grants 10 Extra Hearts").withStyle(ChatFormatting.LIGHT_PURPLE));
        } else if (stack.is(OeuvItems.STICKER_LONGLASTING.get())) {
            tooltipComponents.add(Component.literal("Doubles Lifespan (60s)").withStyle(ChatFormatting.GREEN));
        } else if (stack.is(OeuvItems.STICKER_SPEED.get())) {
            tooltipComponents.add(Component.literal("Grants Increased Movement Speed").withStyle(ChatFormatting.WHITE));
        }
    }
}
