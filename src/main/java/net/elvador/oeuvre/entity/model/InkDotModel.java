/*
 * Defines a single 4 pixel cube centred on the origin, so InkDotRenderer's rotations spin it about
 * its middle.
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

/** A small ink ball: one 4 pixel cube on a 32 x 32 texture. */
public class InkDotModel<T extends Entity> extends EntityModel<T> {
    /**
     * The only part is the dot, so the root alone is enough to render it.
     */
    private final ModelPart root;

    public InkDotModel(ModelPart root) { this.root = root; }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Centred box from -2 to 2 on every axis, so a turn about any axis keeps it in place.
        root.addOrReplaceChild("dot", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.ZERO);
        // 32 x 32 is the texture size the UVs are scaled to; the ink dot texture must match it.
        return LayerDefinition.create(mesh, 32, 32);
    }

    // The renderer turns the dot itself; the model has no moving parts.
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    /**
     * The colour argument tints every face; InkDotRenderer passes the dot's opaque ink colour.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
