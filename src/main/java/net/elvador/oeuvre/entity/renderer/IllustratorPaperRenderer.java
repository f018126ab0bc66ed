/*
 * Draws the paper entity with the shared paper model, hides its name tag, and builds a texture
 * from the entity's sketch pixel list the first time one is requested. The list is read as a
 * square grid and resampled into the 32x32 top-left corner of a transparent 64x64 image. Colours
 * are reordered for NativeImage, and the image is registered with the texture manager under a path
 * built from the entity UUID. The location goes into a static map, so later frames for that UUID
 * reuse the first texture built.
 */
package net.elvador.oeuvre.entity.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.elvador.oeuvre.entity.custom.IllustratorPaperEntity;
import net.elvador.oeuvre.entity.model.SketchBookPaperModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class IllustratorPaperRenderer extends MobRenderer<IllustratorPaperEntity, SketchBookPaperModel<IllustratorPaperEntity>> {

    /**
     * Maps an entity UUID to its registered texture location; static, so it is shared by every
     * instance of this renderer, and no entry is removed here.
     */
    private static final Map<UUID, ResourceLocation> TEXTURE_CACHE = new HashMap<>();
    /**
     * Side of the whole square image handed to the texture manager.
     */
    private static final int MODEL_TEX_SIZE = 64;
    /**
     * Side of the region filled from sketch data, the top-left quarter of the image.
     */
    private static final int MODEL_PAPER_SIZE = 32;

    public IllustratorPaperRenderer(EntityRendererProvider.Context context) {
        super(context, new SketchBookPaperModel<>(context.bakeLayer(SketchBookPaperModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    public void render(IllustratorPaperEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Empty override, so no name tag is drawn above the paper.
     */
    @Override
    protected void renderNameTag(IllustratorPaperEntity entity, Component displayName, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {}

    @Override
    public ResourceLocation getTextureLocation(IllustratorPaperEntity entity) {
        UUID id = entity.getUUID();
        // On a hit, the image is never rebuilt, so each UUID is built and registered only once.
        if (TEXTURE_CACHE.containsKey(id)) {
            return TEXTURE_CACHE.get(id);
        }

        List<Integer> pixels = entity.getSketchData();
        NativeImage image = new NativeImage(MODEL_TEX_SIZE, MODEL_TEX_SIZE, true);

        // Fill background with transparency to prevent artifacts
        for (int x = 0; x < MODEL_TEX_SIZE; x++) {
            for (int y = 0; y < MODEL_TEX_SIZE; y++) {
                image.setPixelRGBA(x, y, 0);
            }
        }

        // An empty list keeps 32, but every index check below then fails, leaving the texture
        // fully transparent.
        int dataSize = 32; // Default data size if list is empty
        if (pixels.size() > 0) {
            // The square root is truncated: 1024 entries give 32 and 4096 give 64, while 1000 give
            // 31, so entries past 961 are never read.
            dataSize = (int) Math.sqrt(pixels.size());
        }

        // Rescale the pixel data to fit the paper's texture slots (0-31)
        for (int y = 0; y < MODEL_PAPER_SIZE; y++) {
            for (int x = 0; x < MODEL_PAPER_SIZE; x++) {
                // Map from the 32x32 texture area to the [dataSize]x[dataSize] data
                int srcX = x * dataSize / MODEL_PAPER_SIZE;
                int srcY = y * dataSize / MODEL_PAPER_SIZE;

                int index = srcY * dataSize + srcX;

                // For a non-empty list this always holds, because dataSize squared never exceeds
                // the list size; only the empty case skips the write.
                if (index < pixels.size()) {
                    int color = pixels.get(index);
                    // Convert from ARGB to the ABGR layout NativeImage expects
                    int a = (color >> 24) & 0xFF;
                    int r = (color >> 16) & 0xFF;
                    int g = (color >> 8) & 0xFF;
                    int b = color & 0xFF;
                    // Red and blue swap places: ARGB 0xFF112233 is written as 0xFF332211.
                    image.setPixelRGBA(x, y, (a << 24) | (b << 16) | (g << 8) | r);
                }
            }
        }

        DynamicTexture texture = new DynamicTexture(image);
        texture.setFilter(false, false); // Nearest neighbor for pixel art

        // The UUID in the path gives each entity its own location, and the "illustrator_" prefix
        // keeps it apart from the sketch book paper's textures.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("oeuvre", "dynamic_sketch/illustrator_" + id.toString());
        Minecraft.getInstance().getTextureManager().register(location, texture);
        TEXTURE_CACHE.put(id, location);

        return location;
    }
}
