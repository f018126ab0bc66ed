package net.elvador.oeuvre.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * A slime-like cube body with two eyes on a 64 x 32 texture. The body and the eyes are sibling
 * parts so InkBlobRenderer can draw them in separate passes with different textures and tints.
 */
public class InkBlobModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart eyes;

    public InkBlobModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        // Both names must match the children built in createBodyLayer.
        this.eyes = root.getChild("eyes");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // An 8 pixel cube resting on the ground (y 24).
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, 16.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.ZERO);
        // Both eyes sit just in front of the body's face.
        root.addOrReplaceChild("eyes", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-3.25F, 18.0F, -4.5F, 2.0F, 2.0F, 2.0F).texOffs(32, 4)
                .addBox(1.25F, 18.0F, -4.5F, 2.0F, 2.0F, 2.0F), PartPose.ZERO);
        // The eye boxes span z -4.5 to -2.5, half a pixel proud of the body's front face at z -4.
        // They mirror each other about x 0 with a 2.5 pixel gap between them.
        return LayerDefinition.create(mesh, 64, 32);
    }

    /** Body pass: only the tinted body is drawn. */
    public void showBodyPass() {
        // Visibility stays set on this shared instance until the other pass method is called, so
        // each render pass must pick one first.
        this.body.visible = true;
        this.eyes.visible = false;
    }

    /** Eye pass: only the eyes are drawn. */
    public void showEyePass() {
        this.body.visible = false;
        this.eyes.visible = true;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The whole blob bobs; the eyes also follow the head yaw.
        float bob = Mth.sin(ageInTicks * 0.2F) * 0.5F;
        // bob moves ±0.5 pixel with a period of about 31 ticks (2π / 0.2). Both parts get the same
        // y so the eyes stay on the face.
        this.body.y = bob;
        this.eyes.y = bob;
        // The eyes turn about the vertical axis through the body's centre.
        this.eyes.yRot = (float) Math.toRadians(netHeadYaw);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
