package net.elvador.oeuvre.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.elvador.oeuvre.registry.OeuvModelLayers;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/** A standing sheet of paper: one flat 32 x 32 pixel plane on a 64 x 64 texture. */
public class SketchBookPaperModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = OeuvModelLayers.SKETCHBOOK_PAPER_LAYER;
    private final ModelPart root;
    private final ModelPart paper;

    public SketchBookPaperModel(ModelPart root) {
        this.root = root;
        // The name must match the "paper" child built in createBodyLayer.
        this.paper = root.getChild("paper");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // A zero-depth box at texOffs(0, 0) puts its front face on texture pixels (0,0)-(32,32),
        // the top-left corner the paper renderers write the sketch into; the back face takes
        // (32,0)-(64,32). The plane stands from the feet (y 24) up 32 pixels.
        root.addOrReplaceChild("paper", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-16.0F, -32.0F, 0.0F, 32.0F, 32.0F, 0.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
        // Only the top 32 rows hold faces; this box leaves the lower half of the texture unused.
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * The sway is at most 0.05 radians (about 3 degrees) with a period of about 63 ticks. It
     * pivots on the offset at y 24, so the sheet rocks about its bottom edge.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // A slow sway so the sheet does not look rigid.
        this.paper.zRot = Mth.sin(ageInTicks * 0.1F) * 0.05F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
