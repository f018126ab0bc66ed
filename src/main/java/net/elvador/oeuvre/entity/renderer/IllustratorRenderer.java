/*
 * Renders the illustrator mob with its baked model, one fixed texture and a 0.5 shadow radius.
 */
package net.elvador.oeuvre.entity.renderer;

import net.elvador.oeuvre.entity.custom.IllustratorEntity;
import net.elvador.oeuvre.entity.model.IllustratorModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class IllustratorRenderer extends MobRenderer<IllustratorEntity, IllustratorModel<IllustratorEntity>> {
    /**
     * Shared by every illustrator, so all of them look the same whatever their state.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("oeuvre", "textures/entity/illustrator/illustrator.png");

    public IllustratorRenderer(EntityRendererProvider.Context context) {
        super(context, new IllustratorModel<>(context.bakeLayer(IllustratorModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(IllustratorEntity entity) {
        // Returns the same constant for every entity, with no per-entity lookup.
        return TEXTURE;
    }
}
