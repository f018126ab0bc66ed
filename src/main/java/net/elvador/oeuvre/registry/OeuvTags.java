/*
 * Defines item tag keys in the oeuvre namespace. The keys only name the tags; the items in each
 * tag come from data-pack tag files.
 */
package net.elvador.oeuvre.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class OeuvTags {

    public static class Items {
        public static final TagKey<Item> INK_BRUSH_ENCHANTABLE = createTag("enchantable/ink_brush");
        public static final TagKey<Item> HABITAT_STICKERS = createTag("habitat_stickers");
        public static final TagKey<Item> ATTACK_STICKERS = createTag("attack_stickers");
        public static final TagKey<Item> ATTRIBUTE_STICKERS = createTag("attribute_stickers");

        /**
         * Prefixes every name with the oeuvre namespace, so "enchantable/ink_brush" becomes
         * oeuvre:enchantable/ink_brush.
         */
        private static TagKey<Item> createTag(String name) {
            return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("oeuvre", name));
        }
    }
}
