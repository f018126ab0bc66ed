/*
 * Builds an illager-like body of head, nose, torso, robe, two arms and two legs. Only the head is
 * kept as a field, because setupAnim turns just the head; the nose is its child and follows it.
 * Arms and legs stay in their rest pose. The renderer bakes the layer named by LAYER_LOCATION and
 * draws the whole root in one pass.
 */
package net.elvador.oeuvre.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * An illager-shaped body (head with nose, robed body, arms and legs) on a 64 x 64 texture laid out
 * like the illager's.
 */
public class IllustratorModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer id oeuvre:illustrator with layer name "main". The same location must be registered
     * with createBodyLayer for baking to find it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oeuvre", "illustrator"), "main");
    private final ModelPart root;
    private final ModelPart head;

    public IllustratorModel(ModelPart root) {
        this.root = root;
        // Throws if the baked layer lacks a "head" child, so the part name must stay in step with
        // createBodyLayer.
        this.head = root.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Pivot at the origin; the 10 pixel tall box rises above it, from y -10 to 0.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.ZERO);
        // Pivot 2 pixels above the neck; the box runs from z -6 to -4, so the nose sticks out 2
        // pixels in front of the face at z -4.
        head.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(24, 0)
                .addBox(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F), PartPose.offset(0.0F, -2.0F, 0.0F));
        // The robe is a slightly larger second body box reaching below the knees.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 20)
                .addBox(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F).texOffs(0, 38)
                .addBox(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.ZERO);
        // Shoulder pivot at x -5, y 2. The box offset of -3 puts the arm at x -8 to -4, just
        // outside the 8 pixel wide torso.
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 46)
                .addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.offset(-5.0F, 2.0F, 0.0F));
        // Mirror of the right arm: pivot at x 5, box from x 4 to 8.
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 46)
                .addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.offset(5.0F, 2.0F, 0.0F));
        // Hip pivot at y 12. Each leg reaches y 24, the ground level of entity model space, and
        // the legs sit 4 pixels apart side by side.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 22)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.offset(-2.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 22)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.offset(2.0F, 12.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Leaves every part except the head at its rest pose; the limb swing arguments are ignored.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Yaw and pitch arrive in degrees; model parts rotate in radians.
        this.head.yRot = (float) Math.toRadians(netHeadYaw);
        // Positive pitch tips the head forward about the neck pivot at the origin.
        this.head.xRot = (float) Math.toRadians(headPitch);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
