// Stand-in for the game's ItemProperties: item model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
    }

    public static Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> registered() { return PROPERTIES; }

    /** Null when the stack's item has no property of that name. */
    public static ClampedItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        // Skips the game's generic properties, which it checks before per-item ones.
        Map<ResourceLocation, ClampedItemPropertyFunction> properties = PROPERTIES.get(stack.getItem());
        return properties == null ? null : properties.get(name);
    }
}
