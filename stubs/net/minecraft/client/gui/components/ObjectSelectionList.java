// Stand-in for the game's ObjectSelectionList: a vertical list of rows, one of which can be selected.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    /** Rows start this far below the list's top edge. */
    private static final int ROW_INSET = 4;
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private E selected;
    private E focused;
    private boolean dragging;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public E getSelected() { return selected; }
    public void setSelected(E entry) { this.selected = entry; }

    public int getRowWidth() { return 220; }
    public int getRowLeft() { return getX() + width / 2 - getRowWidth() / 2 + 2; }
    /**
     * Rows sit at fixed places, with no scroll amount or header height, both of which the game's
     * list takes into account here.
     */
    protected int getRowTop(int index) { return getY() + ROW_INSET + index * itemHeight; }
    protected int getScrollbarPosition() { return getX() + width / 2 + 124; }

    /** The row under the mouse: within the row width, centred on the list, and below the inset. */
    private E getEntryAtPosition(double mouseX, double mouseY) {
        int center = getX() + width / 2;
        int half = getRowWidth() / 2;
        int offset = (int) Math.floor(mouseY - getY()) - ROW_INSET;
        int index = offset / itemHeight;
        // The game's list also rejects points at or to the right of the scrollbar position; here
        // any x within the row width counts.
        boolean inside = mouseX >= center - half && mouseX <= center + half && offset >= 0 && index < children.size();
        return inside ? children.get(index) : null;
    }

    private boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= getX() && mouseX <= getX() + width && mouseY >= getY() && mouseY <= getY() + height;
    }

    /** A row that takes the click becomes focused, and focusing a row selects it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        E entry = getEntryAtPosition(mouseX, mouseY);
        if (entry == null || !entry.mouseClicked(mouseX, mouseY, button)) return false;
        focused = entry;
        setSelected(entry);
        dragging = true;
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button != 0 || !dragging) return false;
        dragging = false;
        return focused != null && focused.mouseReleased(mouseX, mouseY, button);
    }

    /** Draws the rows that fit inside the list. */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        E hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            // Rows that do not fit whole are skipped rather than clipped, and no background or
            // scrollbar is drawn, unlike the game's list.
            if (top + itemHeight - 4 > getY() + height) break;
            E entry = children.get(i);
            entry.render(guiGraphics, i, top, getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, entry == hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTick);

        public abstract Component getNarration();
    }
}
