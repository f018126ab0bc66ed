/*
 * Replaces the standard mob render with its own sequence, which draws the model twice from one
 * pose. It first computes interpolated body and head rotations, pitch and age, applies the
 * living-entity pose transforms, and runs setupAnim once. The body parts are then drawn with the
 * body texture, tinted by the entity colour and carrying the hurt overlay. The eye parts follow in
 * white, with no overlay. super.render is never called, so nothing the base class draws there
 * runs.
 */
package net.elvador.oeuvre.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.elvador.oeuvre.entity.custom.InkBlobEntity;
import net.elvador.oeuvre.entity.model.InkBlobModel;
import net.elvador.oeuvre.registry.OeuvModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class InkBlobRenderer extends MobRenderer<InkBlobEntity, InkBlobModel<InkBlobEntity>> {
    private static final ResourceLocation TEXTURE_BODY = ResourceLocation.fromNamespaceAndPath("oeuvre", "textures/entity/ink_blob.png");
    private static final ResourceLocation TEXTURE_EYES = ResourceLocation.fromNamespaceAndPath("oeuvre", "textures/entity/ink_blob_eye.png");

    public InkBlobRenderer(EntityRendererProvider.Context context) {
        super(context, new InkBlobModel<>(context.bakeLayer(OeuvModelLayers.INK_BLOB_LAYER)), 0.2f);
    }

    @Override
    public ResourceLocation getTextureLocation(InkBlobEntity entity) {
        return TEXTURE_BODY;
    }

    @Override
    public void render(InkBlobEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Attack time, riding and baby flags are set before setupAnim so the model can read them.
        this.model.attackTime = this.getAttackAnim(entity, partialTicks);

        this.model.riding = entity.isPassenger() && entity.getVehicle() != null && entity.getVehicle().shouldRiderSit();
        this.model.young = entity.isBaby();

        // Calculate Rotations
        float bodyRot = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float headRot = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        // Head yaw relative to the body, passed to setupAnim as netHeadYaw.
        float netHeadYaw = headRot - bodyRot;

        // When riding a living vehicle, the body follows the vehicle and the relative head yaw is
        // clamped to ±85. Past 50 degrees (2500 is 50 squared), the body turns a further 20%
        // toward the head. With head 100 and vehicle body 0: net 100 clamps to 85, body becomes
        // 15, then 15 + 17 = 32, and the final netHeadYaw is 68.
        if (this.model.riding && entity.getVehicle() instanceof LivingEntity vehicle) {
            bodyRot = Mth.rotLerp(partialTicks, vehicle.yBodyRotO, vehicle.yBodyRot);
            netHeadYaw = headRot - bodyRot;
            float clampedYaw = Mth.wrapDegrees(netHeadYaw);
            if (clampedYaw < -85.0F) clampedYaw = -85.0F;
            if (clampedYaw > 85.0F) clampedYaw = 85.0F;
            bodyRot = headRot - clampedYaw;
            if (clampedYaw * clampedYaw > 2500.0F) bodyRot += clampedYaw * 0.2F;
            netHeadYaw = headRot - bodyRot;
        }

        float headPitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
        // Age in ticks with the partial tick, e.g. tick 40 at 0.25 gives 40.25; used for both the
        // rotations and the animation.
        float bob = entity.tickCount + partialTicks;

        this.setupRotations(entity, poseStack, bob, bodyRot, partialTicks, 1);
        // Flips x and y into model space, then the -1.501 shift places the flipped model on the
        // entity position.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        this.scale(entity, poseStack, partialTicks);
        poseStack.translate(0.0D, -1.501D, 0.0D);


        this.model.setupAnim(entity, 0.0F, 0.0F, bob, netHeadYaw, headPitch);

        // First pass: Tinted body
        this.model.showBodyPass();
        // getColor is used as RGB; OR-ing forces full alpha, so 0x3366CC becomes 0xFF3366CC.
        int color = 0xFF000000 | entity.getColor();
        VertexConsumer bodyBuffer = buffer.getBuffer(this.model.renderType(TEXTURE_BODY));
        // Overlay with whiteness 0 lets the hurt and death tint show on the body.
        this.model.renderToBuffer(poseStack, bodyBuffer, packedLight, getOverlayCoords(entity, 0.0F), color);

        // Second pass: White eyes
        this.model.showEyePass();
        int white = 0xFFFFFFFF;
        VertexConsumer eyeBuffer = buffer.getBuffer(this.model.renderType(TEXTURE_EYES));
        // NO_OVERLAY keeps the eyes pure white even while the body shows damage.
        this.model.renderToBuffer(poseStack, eyeBuffer, packedLight, OverlayTexture.NO_OVERLAY, white);

        // Balances the push, so the caller's pose stack is left unchanged.
        poseStack.popPose();
    }
}
