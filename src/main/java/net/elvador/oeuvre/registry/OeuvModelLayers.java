/*
 * Declares constant model layer locations in the oeuvre namespace, each naming the "main" layer of
 * one model. They act as keys that pair a registered layer definition with the model part baked
 * from it.
 */
package net.elvador.oeuvre.registry;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class OeuvModelLayers {
    public static final ModelLayerLocation GHOST_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oeuvre", "ghost_layer"), "main");
    public static final ModelLayerLocation SKETCHBOOK_PAPER_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oeuvre", "sketchbookpapermodel"), "main");
    public static final ModelLayerLocation ANIMATING_ITEM_FRAME_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oeuvre", "animating_itemframe_converted"), "main");

    /**
     * The three ink layers follow the same pattern. Changing a path here changes the key that
     * registration and lookup must both share.
     */
    public static final ModelLayerLocation INK_BLOB_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oeuvre", "ink_blob_layer"), "main");
    public static final ModelLayerLocation INK_DOT_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oeuvre", "ink_dot_layer"), "main");
    public static final ModelLayerLocation INK_GLOB_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oeuvre", "ink_glob_layer"), "main");

}
