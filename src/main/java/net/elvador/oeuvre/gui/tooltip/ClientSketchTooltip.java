/*
 * Draws a sketch item's tooltip image: a light grey 66-pixel square with a black 1-pixel border,
 * holding the background layer and then the main layer, each stretched to 64×64. The pixel lists
 * come from a SketchTooltip, and SketchTextureManager turns each one into a texture.
 */
package net.elvador.oeuvre.gui.tooltip;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.elvador.oeuvre.gui.renderer.SketchTextureManager;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;

public class ClientSketchTooltip implements ClientTooltipComponent {
    private final List<Integer> mainPixels;
    private final List<Integer> bgPixels;

    /**
     * Each layer is drawn at this size whatever its pixel resolution.
     */
    private static final int VISUAL_SIZE = 64;

    public ClientSketchTooltip(SketchTooltip tooltip) {
        this.mainPixels = tooltip.mainPixels();
        this.bgPixels = tooltip.bgPixels();
    }

    @Override
    public int getHeight() {
        // Add 2 for the 1px border
        return VISUAL_SIZE + 2;
    }

    @Override
    public int getWidth(Font font) {
        // Add 2 for the 1px border
        return VISUAL_SIZE + 2;
    }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics guiGraphics) {
        // Light grey background behind the sketch
        guiGraphics.fill(x, y, x + VISUAL_SIZE + 2, y + VISUAL_SIZE + 2, 0xFFDDDDDD);

        // Offset the image by 1 pixel so it sits inside the border
        renderLayer(guiGraphics, bgPixels, x + 1, y + 1);
        // The background layer is drawn first so the main layer blends over it.
        renderLayer(guiGraphics, mainPixels, x + 1, y + 1);

        guiGraphics.renderOutline(x, y, VISUAL_SIZE + 2, VISUAL_SIZE + 2, 0xFF000000);
    }

    private void renderLayer(GuiGraphics guiGraphics, List<Integer> pixels, int x, int y) {
        // A missing or empty layer is skipped, and so is one for which no texture is returned.
        if (pixels == null || pixels.isEmpty()) return;
        ResourceLocation texture = SketchTextureManager.getTexture(pixels);
        if (texture != null) {
            // Blending lets transparent pixels show the layer or the grey fill underneath.
            RenderSystem.enableBlend();
            guiGraphics.blit(texture, x, y, 0, 0, VISUAL_SIZE, VISUAL_SIZE, VISUAL_SIZE, VISUAL_SIZE);
            RenderSystem.disableBlend();
        }
    }
}
