/*
 * Builds a head and a torso that share a pivot 4 pixels below the model origin. setupAnim turns
 * only the head by the entity's yaw and pitch, and renderToBuffer draws the whole root in one
 * pass.
 */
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
import net.minecraft.world.entity.Entity;

/** A simple floating body: a head over a legless torso, on a 64 x 32 texture. */
public class GhostModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;
    /**
     * Looked up once at construction so setupAnim does not search for it every frame; the layer
     * must contain a part named "head".
     */
    private final ModelPart head;

    public GhostModel(ModelPart root) {
        this.root = root;
        this.head = root.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The box runs from -8 to 0 around a pivot at y 4, so the head spans model y -4 to 4 and
        // turns about its base.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.offset(0.0F, 4.0F, 0.0F));
        // The torso starts at that same pivot and runs 12 pixels down, from y 4 to 16, with no
        // legs below it.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), PartPose.offset(0.0F, 4.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees converted to radians, which ModelPart rotations use; for example, a yaw of 90
        // becomes about 1.571.
        this.head.yRot = (float) Math.toRadians(netHeadYaw);
        this.head.xRot = (float) Math.toRadians(headPitch);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
