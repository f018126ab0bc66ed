package net.elvador.oeuvre.entity.renderer;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.elvador.oeuvre.entity.custom.IllustratorVexEntity;
import net.elvador.oeuvre.entity.model.SketchBookPaperModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class IllustratorVexRenderer extends MobRenderer<IllustratorVexEntity, SketchBookPaperModel<IllustratorVexEntity>> {

    // A cache to store dynamic textures, keyed by the entity's UUID
    private static final Map<UUID, ResourceLocation> TEXTURE_CACHE = new HashMap<>();

    public IllustratorVexRenderer(EntityRendererProvider.Context context) {
        super(context, new SketchBookPaperModel<>(context.bakeLayer(SketchBookPaperModel.LAYER_LOCATION)), 0.3f);
    }

    @Override
    public ResourceLocation getTextureLocation(IllustratorVexEntity entity) {
        UUID id = entity.getUUID();
        // Built once per UUID and kept for the client session; later sketch edits on the same
        // entity are not picked up.
        if (TEXTURE_CACHE.containsKey(id)) {
            return TEXTURE_CACHE.get(id);
        }

        // Create a new dynamic texture
        List<Integer> pixels = entity.getSketchData();
        // The texture is 64x64
        NativeImage image = new NativeImage(64, 64, true);

        // Fill with transparency
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setPixelRGBA(x, y, 0);
            }
        }

        // Copy the 32x32 sketch data into the texture
        for (int i = 0; i < pixels.size() && i < 32 * 32; i++) {
            int x = i % 32;
            int y = i / 32;
            int color = pixels.get(i);
            // Convert from ARGB to the ABGR layout NativeImage expects
            int a = (color >> 24) & 0xFF;
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            // Red and blue swap places so the ARGB input matches the ABGR order NativeImage
            // stores.
            image.setPixelRGBA(x, y, (a << 24) | (b << 16) | (g << 8) | r);
        }

        // Register the new texture
        DynamicTexture texture = new DynamicTexture(image);
        texture.setFilter(false, false); // Nearest neighbor for pixel art

        // A separate "dynamic_vex" path keeps these textures from colliding with paper textures
        // for the same UUID.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("oeuvre", "dynamic_vex/" + id.toString());
        Minecraft.getInstance().getTextureManager().register(location, texture);
        TEXTURE_CACHE.put(id, location);

        return location;
    }
}
