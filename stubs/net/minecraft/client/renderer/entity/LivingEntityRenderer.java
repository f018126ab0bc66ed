// Stand-in for the game's LivingEntityRenderer: poses its model from a living entity and draws it with the entity's texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        model.attackTime = getAttackAnim(entity, partialTick);
        model.riding = entity.isPassenger() && entity.getVehicle() != null && entity.getVehicle().shouldRiderSit();
        model.young = entity.isBaby();
        float bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        float headRot = Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot);
        float bob = entity.tickCount + partialTick;
        setupRotations(entity, poseStack, bob, bodyRot, partialTick, 1.0F);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        scale(entity, poseStack, partialTick);
        poseStack.translate(0.0, -1.501, 0.0);
        // Limb swing and its amount are passed as zero, so walking is not animated, while the game
        // takes them from the entity's walk animation.
        model.setupAnim(entity, 0.0F, 0.0F, bob, headRot - bodyRot, Mth.lerp(partialTick, entity.xRotO, entity.getXRot()));
        // Drawn with no hurt overlay and no render layers, while the game applies getOverlayCoords
        // and draws the entity's feature layers.
        model.renderToBuffer(poseStack, buffer.getBuffer(model.renderType(getTextureLocation(entity))), packedLight, OverlayTexture.NO_OVERLAY, -1);
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    // Packs the overlay: red while the entity is hurt or dying, else none; the stand-in draws no white flash.
    public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
        return entity.hurtTime > 0 || entity.deathTime > 0 ? 3 << 16 : OverlayTexture.NO_OVERLAY;
    }

    protected float getAttackAnim(T entity, float partialTick) { return entity.getAttackAnim(partialTick); }

    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
    }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {}
}
