/*
 * Holds registry keys for two enchantments in the mod namespace. Only keys are created here and
 * nothing is registered, so each key resolves only if an enchantment with that id exists in the
 * enchantment registry.
 */
package net.elvador.oeuvre.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class OeuvEnchantments {
    public static final ResourceKey<Enchantment> DROPLETS =
            ResourceKey.create(Registries.ENCHANTMENT,
                    ResourceLocation.fromNamespaceAndPath("oeuvre", "droplets"));
    public static final ResourceKey<Enchantment> GLOBSHOT =
            ResourceKey.create(Registries.ENCHANTMENT,
                    ResourceLocation.fromNamespaceAndPath("oeuvre", "globshot"));
}
