// Stand-in for the game's TooltipComponent: marks data that an item shows as a tooltip image.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
