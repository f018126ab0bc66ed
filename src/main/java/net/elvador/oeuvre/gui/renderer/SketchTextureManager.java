/*
 * Turns a square list of ARGB pixels into a registered client texture, caching one texture per
 * distinct pixel list. The list must hold a square number of colours laid out row by row.
 */
package net.elvador.oeuvre.gui.renderer;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class SketchTextureManager {

    /**
     * Keyed by the list's contents, so pages with equal pixels share one texture.
     */
    private static final Map<List<Integer>, ResourceLocation> TEXTURE_CACHE = new HashMap<>();

    public static ResourceLocation getTexture(List<Integer> pixels) {
        if (pixels == null || pixels.isEmpty()) {
            return null;
        }

        if (TEXTURE_CACHE.containsKey(pixels)) {
            return TEXTURE_CACHE.get(pixels);
        }

        // A count that is not a square is floored: 1030 entries give size 32, and the 6 extra
        // entries are skipped by the check below.
        int size = (int) Math.sqrt(pixels.size());
        if (size == 0) size = 32;

        NativeImage image = new NativeImage(size, size, true);
        for (int i = 0; i < pixels.size(); i++) {
            if (i >= size*size) break; // Safety check

            int y = i / size;
            int x = i % size;

            // Convert ARGB (0xAARRGGBB) to ABGR (0xAABBGGRR) for NativeImage
            int color = pixels.get(i);
            int a = (color >> 24) & 0xFF;
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;

            // Swaps the red and blue bytes: 0xFF112233 becomes 0xFF332211.
            image.setPixelRGBA(x, y, (a << 24) | (b << 16) | (g << 8) | r);
        }

        DynamicTexture texture = new DynamicTexture(image);
        texture.setFilter(false, false); // Nearest neighbor for pixel art

        // The nanoTime suffix gives each newly built texture its own location.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath(
                "oeuvre", "frame_sketch_" + System.nanoTime()
        );

        Minecraft.getInstance().getTextureManager().register(location, texture);
        TEXTURE_CACHE.put(pixels, location);

        return location;
    }
}
