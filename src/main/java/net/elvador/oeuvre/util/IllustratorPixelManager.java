/*
 * Reads PNG images from the classpath into 32x32 lists of ARGB colours and keeps them in a static
 * map keyed by integer ID. loadVariations clears and refills the map, so getVariation and
 * getBossSummonIDs return empty results until it has run. An image that is missing or unreadable
 * leaves its ID out of the map.
 */
package net.elvador.oeuvre.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class IllustratorPixelManager {

    private static final Map<Integer, List<Integer>> LOADED_VARIATIONS = new HashMap<>();
    private static final String BASE_PATH = "assets/oeuvre/textures/entity/illustrator/paper_variations/";

    public static final int VEX_ID = 4;

    /**
     * Loads pixel data for all defined drawn variations (IDs 1, 2, 3) and Vex (ID 4).
     */
    public static void loadVariations() {
        // Clearing first means a reload drops any ID whose image can no longer be read.
        LOADED_VARIATIONS.clear();

        // --- Load Boss Summon Variations (IDs 1, 2, 3) ---
        for (int i = 1; i <= 3; i++) {
            final String path = BASE_PATH + "variation_" + i + ".png";
            List<Integer> pixels = loadPixels(path);

            if (!pixels.isEmpty()) {
                LOADED_VARIATIONS.put(i, pixels);
            }
        }

        // --- Load Vex Resurrection Variation (ID 4) ---
        final String vexPath = BASE_PATH + "vex_variation_3.png";
        List<Integer> pixels = loadPixels(vexPath);
        if (!pixels.isEmpty()) {
            LOADED_VARIATIONS.put(VEX_ID, pixels);
        }
    }

    /**
     * Retrieves a layout by its ID.
     */
    public static List<Integer> getVariation(int id) {
        // An unknown ID gives an empty list, so callers can test isEmpty instead of null.
        return LOADED_VARIATIONS.getOrDefault(id, Collections.emptyList());
    }

    /**
     * Returns the loaded variation IDs used for boss summons (all except the Vex ID).
     */
    public static Collection<Integer> getBossSummonIDs() {
        List<Integer> ids = new ArrayList<>(LOADED_VARIATIONS.keySet());
        // Integer.valueOf makes this remove the element 4; remove(int) would instead remove
        // whatever sits at index 4.
        ids.remove(Integer.valueOf(VEX_ID));
        return ids;
    }

    private static List<Integer> loadPixels(String path) {
        try (InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (is == null) return Collections.emptyList();

            BufferedImage image = ImageIO.read(is);
            if (image == null) return Collections.emptyList();

            int width = image.getWidth();
            int height = image.getHeight();

            // Smaller images leave the rest at 0; a 20x40 image fills columns 0-19 of rows 0-31,
            // and larger images are cropped to the top-left 32x32.
            List<Integer> pixels = new ArrayList<>(Collections.nCopies(1024, 0)); // 32x32 grid

            for (int y = 0; y < Math.min(height, 32); y++) {
                for (int x = 0; x < Math.min(width, 32); x++) {
                    int color = image.getRGB(x, y);
                    // Row-major index, so x=5, y=2 lands at 2*32+5 = 69.
                    pixels.set(y * 32 + x, color);
                }
            }
            return pixels;

        } catch (IOException e) {
            e.printStackTrace();
            // The empty list makes loadVariations skip this ID.
            return Collections.emptyList();
        }
    }
}
