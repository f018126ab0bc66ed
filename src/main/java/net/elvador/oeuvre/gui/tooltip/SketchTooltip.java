/*
 * Holds a sketch's main and background pixel lists for ClientSketchTooltip to draw.
 */
package net.elvador.oeuvre.gui.tooltip;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record SketchTooltip(List<Integer> mainPixels, List<Integer> bgPixels) implements TooltipComponent {
}
