package net.elvador.oeuvre.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

/**
 * Client-side access to the "sketches" folder in the game directory, where players drop PNG
 * images to import onto sketch paper.
 */
public class SketchIOManager {

    /**
     * This path is relative to the game directory.
     */
    private static final String SKETCH_FOLDER = "sketches";

    /**
     * Creates the folder when it is missing, so "Open Folder" always has something to open.
     */
    public static File getSketchDirectory() {
        // If the folder cannot be created, listFiles below returns null and listSketches gives an
        // empty list.
        File dir = new File(Minecraft.getInstance().gameDirectory, SKETCH_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns the .png files in the sketch folder (extension matched case-insensitively), sorted
     * by name; an empty list when there are none.
     */
    public static List<File> listSketches() {
        List<File> sketches = new ArrayList<>();
        File[] files = getSketchDirectory().listFiles();
        // listFiles gives null when the folder could not be read
        if (files == null) return sketches;

        for (File file : files) {
            // Locale.ROOT keeps case folding independent of the player's locale, so ".PNG" and
            // ".Png" also match.
            if (file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".png")) {
                sketches.add(file);
            }
        }
        // Names are compared as plain strings, so uppercase sorts first: "B.png" comes before
        // "a.png".
        sketches.sort(Comparator.comparing(File::getName));
        return sketches;
    }

    /**
     * Reads the image and scales it to width by height with nearest-neighbour sampling, so pixel
     * art keeps hard edges. Returns row-major packed ARGB ints, or null when the file cannot be
     * read or is not an image.
     */
    public static List<Integer> loadSketch(File file, int width, int height) {
        try {
            BufferedImage image = ImageIO.read(file);
            // ImageIO returns null when no reader understands the file
            if (image == null) return null;

            // A width or height of zero skips the loops and gives an empty list.
            int srcWidth = image.getWidth();
            int srcHeight = image.getHeight();
            List<Integer> pixels = new ArrayList<>(width * height);

            for (int y = 0; y < height; y++) {
                // Each target pixel takes the source pixel its top-left corner falls on, e.g. a
                // 64 pixel image scaled to 32 takes every second pixel.
                int srcY = (int) ((long) y * srcHeight / height);
                for (int x = 0; x < width; x++) {
                    // The long product keeps big images from overflowing, and x < width keeps srcX
                    // below srcWidth.
                    int srcX = (int) ((long) x * srcWidth / width);
                    // getRGB converts any image type to packed ARGB (0xAARRGGBB)
                    pixels.add(image.getRGB(srcX, srcY));
                }
            }
            return pixels;
        } catch (IOException e) {
            // Only IOException is caught; other runtime exceptions reach the caller.
            e.printStackTrace();
            return null;
        }
    }
}
