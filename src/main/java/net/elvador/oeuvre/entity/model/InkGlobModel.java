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

/**
 * A thrown glob of ink: a 6 pixel ball with a smaller one trailing behind, on a 32 x 32 texture
 * (the renderer uses the ink dot texture).
 */
public class InkGlobModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    public InkGlobModel(ModelPart root) { this.root = root; }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The 6 pixel ball is centred on the origin, so the renderer turns it in place. The 4
        // pixel tail spans y 3 to 7, behind it along +Y. Texels: ball 24 x 12 at (0,0), tail 16 x
        // 8 at (0,12).
        root.addOrReplaceChild("glob", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F).texOffs(0, 12)
                .addBox(-2.0F, 3.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    // The renderer turns the glob itself; the model has no moving parts.
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
