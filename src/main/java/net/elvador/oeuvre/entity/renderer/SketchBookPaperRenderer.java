/*
 * Renders the sketch book paper with the shared paper model, hides its name tag, and builds a
 * texture from the entity's sketch pixels on first request. Unlike the illustrator paper, the data
 * is not resampled. The image side is twice the data side, and the pixels are copied one-to-one
 * into its top-left corner, so 32x32 data makes a 64x64 texture. The registered location is cached
 * per UUID in a static map and reused on every later frame.
 */
package net.elvador.oeuvre.entity.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.elvador.oeuvre.entity.model.SketchBookPaperModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SketchBookPaperRenderer extends MobRenderer<SketchBookPaperEntity, SketchBookPaperModel<SketchBookPaperEntity>> {

    /**
     * Shared by every instance of this renderer; entries are never removed here.
     */
    private static final Map<UUID, ResourceLocation> TEXTURE_CACHE = new HashMap<>();

    public SketchBookPaperRenderer(EntityRendererProvider.Context context) {
        super(context, new SketchBookPaperModel<>(context.bakeLayer(SketchBookPaperModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public void render(SketchBookPaperEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected void renderNameTag(SketchBookPaperEntity entity, Component displayName, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {}

    @Override
    public ResourceLocation getTextureLocation(SketchBookPaperEntity entity) {
        UUID id = entity.getUUID();
        if (TEXTURE_CACHE.containsKey(id)) {
            return TEXTURE_CACHE.get(id);
        }

        List<Integer> pixels = entity.getSketchData();
        // Truncated root: 1100 entries give 33, so the 11 entries past 1089 are skipped by the
        // copy loop.
        int dataSize = (int) Math.sqrt(pixels.size());
        // An empty list falls back to 32, giving a fully transparent 64x64 image.
        if (dataSize == 0) dataSize = 32;

        // The texture is twice the data size on each side
        int textureSize = dataSize * 2;
        NativeImage image = new NativeImage(textureSize, textureSize, true);

        // Fill background with transparency to prevent artifacts
        for (int x = 0; x < textureSize; x++) {
            for (int y = 0; y < textureSize; y++) {
                image.setPixelRGBA(x, y, 0);
            }
        }

        // Copy pixel data into the top-left corner of the texture
        for (int i = 0; i < pixels.size() && i < dataSize * dataSize; i++) {
            int x = i % dataSize;
            int y = i / dataSize;
            int color = pixels.get(i);
            // Convert from ARGB to the ABGR layout NativeImage expects
            int a = (color >> 24) & 0xFF;
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            // Swaps red and blue for NativeImage, keeping alpha and green in place.
            image.setPixelRGBA(x, y, (a << 24) | (b << 16) | (g << 8) | r);
        }

        DynamicTexture texture = new DynamicTexture(image);
        texture.setFilter(false, false); // Nearest neighbor for pixel art

        // Same folder as the illustrator paper but without its prefix, so the two never share a
        // location.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("oeuvre", "dynamic_sketch/" + id.toString());
        Minecraft.getInstance().getTextureManager().register(location, texture);
        TEXTURE_CACHE.put(id, location);

        return location;
    }
}
