// Stand-in for the game's ClickType: the kinds of slot click the stand-in runs (plain and shift clicks).
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
