// Stand-in for the game's ClientTooltipComponent: the drawable side of an item's tooltip image.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

public interface ClientTooltipComponent {
    /** Built by the factory registered for the component's exact class. */
    static ClientTooltipComponent create(TooltipComponent component) {
        ClientTooltipComponent result = RegisterClientTooltipComponentFactoriesEvent.createClientTooltipComponent(component);
        if (result == null) throw new IllegalArgumentException("Unknown TooltipComponent");
        return result;
    }

    int getHeight();

    int getWidth(Font font);

    default void renderImage(Font font, int x, int y, GuiGraphics guiGraphics) {}
}
