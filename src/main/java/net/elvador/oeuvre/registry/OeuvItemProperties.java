/*
 * Registers a client-side item model property on sketchbook paper, so its model can switch when
 * the paper carries a drawing. The property reads the stored pixel list and reports 1.0 or 0.0,
 * which model overrides compare against their thresholds. It must run after the item is
 * registered, because it calls get on the item.
 */
package net.elvador.oeuvre.registry;

import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;

public class OeuvItemProperties {

    public static void addCustomItemProperties() {
        // 1.0 when the paper holds at least one non-zero pixel
        ItemProperties.register(OeuvItems.SKETCHBOOK_PAPER.get(), ResourceLocation.fromNamespaceAndPath("oeuvre", "has_sketch"),
                (stack, level, entity, seed) -> {
                    List<Integer> pixels = stack.get(OeuvDataComponents.SKETCH_DATA);
                    if (pixels != null && !pixels.isEmpty()) {
                        // The scan stops at the first non-zero colour. A paper whose pixels are
                        // all zero, such as a fresh one of 1024 zeros, is scanned in full and
                        // reports 0.0.
                        for (int color : pixels) {
                            if (color != 0) {
                                return 1.0F;
                            }
                        }
                    }
                    return 0.0F;
                }
        );
    }
}
