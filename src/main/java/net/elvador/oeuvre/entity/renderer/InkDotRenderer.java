/*
 * Draws an ink dot as a translucent cube tinted with the entity's own colour. It raises the cube
 * to the middle of its hitbox and turns it to its interpolated flight yaw and pitch. It also gives
 * the dot a small shadow.
 */
package net.elvador.oeuvre.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.elvador.oeuvre.entity.custom.InkDotEntity;
import net.elvador.oeuvre.entity.model.InkDotModel;
import net.elvador.oeuvre.registry.OeuvModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class InkDotRenderer extends EntityRenderer<InkDotEntity> {

    /**
     * One texture for every dot; the colour comes from the tint, not from separate textures.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("oeuvre", "textures/entity/ink_dot.png");
    private final InkDotModel<InkDotEntity> model;

    public InkDotRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new InkDotModel<>(context.bakeLayer(OeuvModelLayers.INK_DOT_LAYER));
    }

    @Override
    public void render(InkDotEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // Translucent with back-face culling, so texture alpha is blended and the inner faces of
        // the cube are not drawn.
        VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityTranslucentCull(getTextureLocation(entity)));

        // Lifted to the middle of the 0.4 block hitbox, then turned along its flight like the
        // glob, interpolated between ticks.
        poseStack.translate(0.0, 0.2, 0.0);
        // Yaw is interpolated between the last tick and this one. For example, yRotO 10, yRot 20
        // and partialTicks 0.5 give 15, turned to -75 by the offset.
        poseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(partialTicks, entity.yRotO, entity.getYRot()) - 90.0F));
        // Pitch is interpolated the same way and offset by 90 so the cube lines up with the flight
        // direction.
        poseStack.mulPose(Axis.ZP.rotationDegrees(Mth.lerp(partialTicks, entity.xRotO, entity.getXRot()) + 90.0F));

        int argbColor = 0xFF000000 | entity.getColor(); // Add an alpha of 0xFF to form an ARGB color
        // The ARGB value tints every face of the dot.
        model.renderToBuffer(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY, argbColor);
        poseStack.popPose();
        // Called after popPose so the name tag is drawn at the entity's own position, not the
        // raised and turned pose.
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(InkDotEntity entity) {
        return TEXTURE;
    }

    @Override
    protected float getShadowRadius(InkDotEntity entity) {
        // Shadow radius in blocks; 0.1 keeps the shadow well inside the 0.4 block hitbox.
        return 0.1f;
    }
}
