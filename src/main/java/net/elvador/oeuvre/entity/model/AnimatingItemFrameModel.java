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
 * An item frame: a 14 x 14 back plate inside four one pixel borders, 16 x 16 overall, on a 64 x 64
 * texture. The back faces +Z, toward the wall the frame hangs on.
 */
public class AnimatingItemFrameModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    public AnimatingItemFrameModel(ModelPart root) { this.root = root; }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The back spans z -0.5 to 0.5 and every border z -1.5 to 0.5. All of them end flush on
        // the wall side, and the borders stand one pixel proud of the back toward -Z.
        root.addOrReplaceChild("back", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-7.0F, -7.0F, -0.5F, 14.0F, 14.0F, 1.0F), PartPose.ZERO);
        root.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-8.0F, -8.0F, -1.5F, 16.0F, 1.0F, 2.0F), PartPose.ZERO);
        root.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 20)
                .addBox(-8.0F, 7.0F, -1.5F, 16.0F, 1.0F, 2.0F), PartPose.ZERO);
        root.addOrReplaceChild("left", CubeListBuilder.create().texOffs(0, 24)
                .addBox(-8.0F, -7.0F, -1.5F, 1.0F, 14.0F, 2.0F), PartPose.ZERO);
        root.addOrReplaceChild("right", CubeListBuilder.create().texOffs(8, 24)
                .addBox(7.0F, -7.0F, -1.5F, 1.0F, 14.0F, 2.0F), PartPose.ZERO);
        // Each box takes 2*(w+d) by d+h texels, so the regions do not overlap: the back is 30 x 15
        // at (0,0), the top and bottom 36 x 3 at rows 16 and 20, and the sides 6 x 16 at (0,24)
        // and (8,24).
        return LayerDefinition.create(mesh, 64, 64);
    }

    // A frame does not move; the renderer turns it to face out of its wall.
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
