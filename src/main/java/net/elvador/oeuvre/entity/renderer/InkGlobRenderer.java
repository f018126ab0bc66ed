/*
 * Draws the ink glob with its own model. It rotates to the interpolated yaw and pitch, shifts and
 * doubles the model, and tints it with the entity colour through a translucent, culled render
 * type. Afterwards it hands off to the base EntityRenderer.render, and it casts a small shadow of
 * radius 0.1.
 */
package net.elvador.oeuvre.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.elvador.oeuvre.entity.custom.InkGlobEntity;
import net.elvador.oeuvre.entity.model.InkGlobModel;
import net.elvador.oeuvre.registry.OeuvModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class InkGlobRenderer extends EntityRenderer<InkGlobEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("oeuvre", "textures/entity/ink_dot.png");
    private final InkGlobModel<InkGlobEntity> model;

    public InkGlobRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new InkGlobModel<>(context.bakeLayer(OeuvModelLayers.INK_GLOB_LAYER));
    }

    @Override
    public void render(InkGlobEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // The render type comes from getTextureLocation, so changing the texture there also
        // changes what is bound here.
        RenderType renderType = RenderType.entityTranslucentCull(getTextureLocation(entity));
        VertexConsumer vertexconsumer = buffer.getBuffer(renderType);

        // Yaw is applied before pitch, so the pitch turns about the already yawed axis; lerping
        // between previous and current values avoids jumps between ticks.
        poseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(partialTicks, entity.yRotO, entity.getYRot()) - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(Mth.lerp(partialTicks, entity.xRotO, entity.getXRot()) + 90.0F));

        // Offset and enlarge the model
        poseStack.translate(0.5, -2.5, 0.0);
        poseStack.scale(2.0f, 2.0f, 2.0f);

        // For example, colour 0x22AA44 becomes 0xFF22AA44, fully opaque.
        int argbColor = 0xFF000000 | entity.getColor(); // Add an alpha of 0xFF to form an ARGB color

        model.renderToBuffer(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY, argbColor);
        poseStack.popPose();
        // Called after popPose, so the base renderer works from the caller's pose rather than the
        // rotated and scaled one.
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(InkGlobEntity entity) {
        return TEXTURE;
    }

    @Override
    protected float getShadowRadius(InkGlobEntity entity) {
        return 0.1f;
    }
}
