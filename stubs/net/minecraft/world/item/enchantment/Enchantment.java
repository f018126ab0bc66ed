// Stand-in for the game's Enchantment: a data-driven enchantment's name and highest level.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
