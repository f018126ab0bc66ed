package net.elvador.oeuvre.util;

import java.util.List;

import net.elvador.oeuvre.gui.screen.SketchBookScreen;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/**
 * This class holds methods called ONLY from the client side of the mod.
 * It MUST be kept separate from server-side code to prevent client-code from
 * loading on a physical server.
 */
public class ClientHooks {

    /**
     * Either list may be null and is passed to the screen as is; the stored resolution, or 32 when
     * absent, is used only when there is no main pixel data.
     */
    public static void openSketchBookScreen(ItemStack stack) {
        List<Integer> mainData = stack.get(OeuvDataComponents.SKETCH_DATA);
        List<Integer> bgData = stack.get(OeuvDataComponents.BG_SKETCH_DATA);
        int resolution = stack.getOrDefault(OeuvDataComponents.RESOLUTION, 32);

        // The sketch is square, so its side length follows from the pixel count
        if (mainData != null && !mainData.isEmpty()) {
            // Truncating square root, so 1024 pixels give 32, while a non-square count such as
            // 1000 gives 31 and drops the extra pixels from the side length.
            resolution = (int) Math.sqrt(mainData.size());
        }

        Minecraft.getInstance().setScreen(new SketchBookScreen(mainData, bgData, resolution));
    }
}
