package net.elvador.oeuvre.gui.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.elvador.oeuvre.network.client.CTSSaveSketchPacket;
import net.elvador.oeuvre.network.client.CTSUpdateCustomColorsPacket;
import net.elvador.oeuvre.registry.OeuvAttachments;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Paints a sketch paper's main and background layers cell by cell with the player's 16 custom
 * colours, and sends both layers to the server on Save.
 */
public class SketchBookScreen extends Screen {

    private static final int PANEL_WIDTH = 100;
    /**
     * The bottom buttons sit at panel top + 152 and are 20 tall, which gives the 172.
     */
    private static final int PANEL_HEIGHT = 172;
    /**
     * Four 14 pixel columns make the palette 56 wide, centred in the 100 wide panel at an offset
     * of 22. Sixteen colours make four rows, 56 tall, which end before the layer button at panel
     * top + 60.
     */
    private static final int PALETTE_COLUMNS = 4;
    private static final int PALETTE_CELL = 14;

    private final int resolution;
    // Row-major ARGB pixels, resolution * resolution each; kept in fields so they survive the
    // init() that runs again when the import screen hands control back.
    private final List<Integer> mainPixels;
    private final List<Integer> bgPixels;
    private boolean editingBackground = false;
    private int selectedSlot = 0;
    private List<Integer> palette = new ArrayList<>();

    private int cellSize;
    private int canvasLeft;
    private int canvasTop;
    private int paletteLeft;
    private int paletteTop;
    private ColorSlider redSlider;
    private ColorSlider greenSlider;
    private ColorSlider blueSlider;

    /**
     * resolution must be positive, since init() divides by it. Each layer holds resolution *
     * resolution pixels.
     */
    public SketchBookScreen(List<Integer> mainData, List<Integer> bgData, int resolution) {
        super(Component.literal("Sketch Book"));
        this.resolution = resolution;
        this.mainPixels = createLayer(mainData, resolution * resolution);
        this.bgPixels = createLayer(bgData, resolution * resolution);
    }

    // A null layer, or one with fewer than size pixels, starts blank (all 0); a longer one keeps
    // only its first size pixels.
    private static List<Integer> createLayer(List<Integer> data, int size) {
        if (data == null || data.size() < size) {
            return new ArrayList<>(Collections.nCopies(size, 0));
        }
        // Copied, so painting never writes through to the caller's list.
        return new ArrayList<>(data.subList(0, size));
    }

    @Override
    protected void init() {
        // Whole pixels per cell so every cell is the same size; at least one pixel, so 256 cells
        // may spill past a small window.
        this.cellSize = Math.max(1, Math.min(this.height - 40, this.width - PANEL_WIDTH - 40) / this.resolution);
        int canvasSize = this.cellSize * this.resolution;
        // The canvas, the 10 pixel gap and the panel are centred together as one block.
        this.canvasLeft = (this.width - canvasSize - 10 - PANEL_WIDTH) / 2;
        this.canvasTop = (this.height - canvasSize) / 2;

        int panelLeft = this.canvasLeft + canvasSize + 10;
        int panelTop = (this.height - PANEL_HEIGHT) / 2;
        this.paletteLeft = panelLeft + (PANEL_WIDTH - PALETTE_COLUMNS * PALETTE_CELL) / 2;
        this.paletteTop = panelTop;

        // A copy, so local edits never change the attachment before the server confirms them.
        this.palette = new ArrayList<>(this.minecraft.player.getData(OeuvAttachments.CUSTOM_COLORS));

        this.addRenderableWidget(Button.builder(layerLabel(), b -> {
                    this.editingBackground = !this.editingBackground;
                    b.setMessage(layerLabel());
                })
                .bounds(panelLeft, panelTop + 60, PANEL_WIDTH, 20)
                .build());

        // The palette must hold at least selectedSlot + 1 colours; selectedSlot keeps its value
        // across init().
        int color = this.palette.get(this.selectedSlot);
        this.redSlider = new ColorSlider(panelLeft, panelTop + 84, "Red", 16, color);
        this.greenSlider = new ColorSlider(panelLeft, panelTop + 106, "Green", 8, color);
        this.blueSlider = new ColorSlider(panelLeft, panelTop + 128, "Blue", 0, color);
        this.addRenderableWidget(this.redSlider);
        this.addRenderableWidget(this.greenSlider);
        this.addRenderableWidget(this.blueSlider);

        // The import screen calls setScreen(this) when done, which runs init() again.
        this.addRenderableWidget(Button.builder(Component.literal("Import"), b ->
                        this.minecraft.setScreen(new SketchImportScreen(this, this.resolution, this::importPixels)))
                .bounds(panelLeft, panelTop + 152, PANEL_WIDTH / 2 - 2, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.literal("Save"), b -> save())
                .bounds(panelLeft + PANEL_WIDTH / 2 + 2, panelTop + 152, PANEL_WIDTH / 2 - 2, 20)
                .build());
    }

    private Component layerLabel() {
        return Component.literal(this.editingBackground ? "Layer: Background" : "Layer: Main");
    }

    private List<Integer> activeLayer() {
        return this.editingBackground ? this.bgPixels : this.mainPixels;
    }

    /**
     * Writes into whichever layer is active when the import returns. A shorter import leaves the
     * remaining pixels as they were, and a longer one is cut off.
     */
    private void importPixels(List<Integer> pixels) {
        List<Integer> layer = activeLayer();
        for (int i = 0; i < Math.min(pixels.size(), layer.size()); i++) {
            layer.set(i, pixels.get(i));
        }
    }

    private void save() {
        // Copies, so the packet holds lists of its own rather than the live layers.
        PacketDistributor.sendToServer(new CTSSaveSketchPacket(new ArrayList<>(this.mainPixels), new ArrayList<>(this.bgPixels)));
        // The screen closes without waiting for any reply from the server.
        this.onClose();
    }

    /**
     * Replaces the palette with the colours the server confirmed and moves the sliders to the
     * selected slot.
     */
    public void refreshPalette(List<Integer> colors) {
        // The selected slot is kept, so colors must hold more than selectedSlot entries.
        this.palette = new ArrayList<>(colors);
        updateSliders();
    }

    private void updateSliders() {
        // Nothing to move before init() has built the sliders.
        if (this.redSlider == null) return;
        int color = this.palette.get(this.selectedSlot);
        this.redSlider.setChannelFrom(color);
        this.greenSlider.setChannelFrom(color);
        this.blueSlider.setChannelFrom(color);
    }

    // Stores the edited colour locally and sends the whole palette; the server answers with it.
    private void setSelectedColor(int color) {
        this.palette.set(this.selectedSlot, color);
        // Every colour change sends the whole palette, so one slider drag can send many packets.
        PacketDistributor.sendToServer(new CTSUpdateCustomColorsPacket(new ArrayList<>(this.palette)));
    }

    // Index of the cell under the mouse in a grid of count cells laid out columns wide, or -1
    // when the mouse is outside it.
    private static int cellAt(double mouseX, double mouseY, int left, int top, int cell, int columns, int count) {
        // Needed because the int cast truncates toward zero. Without it, a point half a cell left
        // of the grid would land in column 0.
        if (mouseX < left || mouseY < top) return -1;
        int col = (int) ((mouseX - left) / cell);
        int index = (int) ((mouseY - top) / cell) * columns + col;
        // col < columns stops a point right of the grid from wrapping into the next row. For
        // example, with 4 columns of 14, an offset of 60 gives column 4, which is rejected.
        return col < columns && index < count ? index : -1;
    }

    private boolean paintAt(double mouseX, double mouseY) {
        // Both layers are the same size, so the main layer's size bounds either of them.
        int index = cellAt(mouseX, mouseY, this.canvasLeft, this.canvasTop, this.cellSize, this.resolution, this.mainPixels.size());
        if (index < 0) return false;
        activeLayer().set(index, this.palette.get(this.selectedSlot));
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // The palette is tested before the canvas, so a click on a swatch never paints.
            int slot = cellAt(mouseX, mouseY, this.paletteLeft, this.paletteTop, PALETTE_CELL, PALETTE_COLUMNS, this.palette.size());
            if (slot >= 0) {
                // Selecting only moves the sliders; nothing is sent until a slider changes.
                this.selectedSlot = slot;
                updateSliders();
                return true;
            }
            if (paintAt(mouseX, mouseY)) return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Dragging only paints; it never changes the selected slot.
        if (button == 0 && paintAt(mouseX, mouseY)) return true;
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background first, then the widgets.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 8, 0xFFFFFF);

        int canvasSize = this.cellSize * this.resolution;
        // White paper behind both layers, so blank (0) cells show as paper.
        guiGraphics.fill(this.canvasLeft, this.canvasTop, this.canvasLeft + canvasSize, this.canvasTop + canvasSize, 0xFFFFFFFF);
        renderLayer(guiGraphics, this.bgPixels);
        // Drawn after the background layer so its pixels cover it.
        renderLayer(guiGraphics, this.mainPixels);
        // Drawn one pixel outside the canvas so it does not cover the edge cells.
        guiGraphics.renderOutline(this.canvasLeft - 1, this.canvasTop - 1, canvasSize + 2, canvasSize + 2, 0xFF000000);

        for (int i = 0; i < this.palette.size(); i++) {
            int x = this.paletteLeft + (i % PALETTE_COLUMNS) * PALETTE_CELL;
            int y = this.paletteTop + (i / PALETTE_COLUMNS) * PALETTE_CELL;
            // Swatches are inset one pixel, 12 x 12 in a 14 pixel cell, leaving the edge for the
            // selection outline.
            guiGraphics.fill(x + 1, y + 1, x + PALETTE_CELL - 1, y + PALETTE_CELL - 1, this.palette.get(i));
            if (i == this.selectedSlot) {
                guiGraphics.renderOutline(x, y, PALETTE_CELL, PALETTE_CELL, 0xFFFFFFFF);
            }
        }
    }

    private void renderLayer(GuiGraphics guiGraphics, List<Integer> pixels) {
        for (int i = 0; i < pixels.size(); i++) {
            int color = pixels.get(i);
            // Fully transparent cells are skipped so the layer below shows through.
            if ((color >>> 24) == 0) continue;
            // Row-major: with resolution 16, index 37 is column 5, row 2.
            int x = this.canvasLeft + (i % this.resolution) * this.cellSize;
            int y = this.canvasTop + (i / this.resolution) * this.cellSize;
            guiGraphics.fill(x, y, x + this.cellSize, y + this.cellSize, color);
        }
    }

    // Edits one 8-bit channel of the selected colour; shift is 16 for red, 8 for green, 0 for blue.
    private class ColorSlider extends AbstractSliderButton {
        private final String label;
        private final int shift;

        private ColorSlider(int x, int y, String label, int shift, int color) {
            // The slider starts at the channel divided by 255. Shift 8 on 0xFF3366CC gives 0x66 =
            // 102, a value of 0.4.
            super(x, y, PANEL_WIDTH, 20, Component.literal(label), ((color >> shift) & 0xFF) / 255.0);
            this.label = label;
            this.shift = shift;
            updateMessage();
        }

        private int channel() {
            // Rounds back to 0..255, so 0.4 * 255 gives 102.
            return (int) Math.round(this.value * 255);
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.literal(this.label + ": " + channel()));
        }

        @Override
        protected void applyValue() {
            int old = palette.get(selectedSlot);
            // Alpha is forced to 0xFF so custom colours are always opaque.
            int color = 0xFF000000 | (old & ~(0xFF << this.shift) & 0xFFFFFF) | (channel() << this.shift);
            // For example, old 0xFF3366CC with shift 16 and channel 0x80 clears red to 0x0066CC,
            // giving 0xFF8066CC. Moves that round to the same channel send nothing.
            if (color != old) setSelectedColor(color);
        }

        // Moves the slider without calling applyValue, so nothing is sent.
        private void setChannelFrom(int color) {
            this.value = ((color >> this.shift) & 0xFF) / 255.0;
            updateMessage();
        }
    }
}
