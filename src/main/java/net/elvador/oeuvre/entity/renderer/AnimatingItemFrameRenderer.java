/*
 * Draws the animating item frame with its back turned toward the surface it hangs on. render
 * derives an X tilt and a Y turn from the entity's facing, draws the model untinted inside a
 * pushed pose, then pops the pose before the base renderer adds the name tag.
 */
package net.elvador.oeuvre.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.elvador.oeuvre.entity.custom.AnimatingItemFrameEntity;
import net.elvador.oeuvre.entity.model.AnimatingItemFrameModel;
import net.elvador.oeuvre.registry.OeuvModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class AnimatingItemFrameRenderer extends EntityRenderer<AnimatingItemFrameEntity> {

    /**
     * Single texture shared by every frame entity.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("oeuvre", "textures/entity/animating_item_frame.png");
    private final AnimatingItemFrameModel<AnimatingItemFrameEntity> model;

    public AnimatingItemFrameRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Bakes the frame layer once per renderer; the same model instance is reused for every
        // frame drawn.
        this.model = new AnimatingItemFrameModel<>(context.bakeLayer(OeuvModelLayers.ANIMATING_ITEM_FRAME_LAYER));
    }

    @Override
    public void render(AnimatingItemFrameEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // Turn the model's back (+Z) toward the wall. A frame on a floor or ceiling is tipped by
        // 90 degrees; a wall frame is turned by its facing's yaw (south 0, west 90, north 180,
        // east 270).
        Direction direction = entity.getDirection();
        // Only up and down facings have a Y step: UP (step 1) tilts by -90, DOWN (step -1) by 90,
        // and wall facings by 0.
        float xRot = -90.0F * direction.getStepY();
        // Traced: north (x 0, z -1) gives atan2(0, -1) = 180; east (x 1, z 0) gives atan2(-1, 0) =
        // -90, the same turn as 270. Floor and ceiling facings give atan2(0, 0) = 0.
        float yRot = (float) Math.toDegrees(Math.atan2(-direction.getStepX(), direction.getStepZ()));
        poseStack.mulPose(Axis.XP.rotationDegrees(xRot));
        // The model's back faces +Z, so the facing's yaw is subtracted from 180. A south frame
        // (yaw 0) turns 180 degrees, putting its back toward the north wall behind it.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yRot));
        VertexConsumer vertexconsumer = buffer.getBuffer(this.model.renderType(getTextureLocation(entity)));
        // Opaque white leaves the texture colours unchanged.
        this.model.renderToBuffer(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        // Popped before super.render so the name tag is not tilted with the frame.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(AnimatingItemFrameEntity entity) {
        return TEXTURE;
    }
}
