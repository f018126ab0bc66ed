// Stand-in for the game's DyedItemColor: the dyed colour of an item.
package net.minecraft.world.item.component;

public record DyedItemColor(int rgb, boolean showInTooltip) {
}
