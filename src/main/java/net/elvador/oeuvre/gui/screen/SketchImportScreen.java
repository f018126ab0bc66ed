/*
 * Lists the sketch files from SketchIOManager's folder in a scrollable selection list, shows a
 * 128-pixel preview of the selected file beside it, and on Done passes the loaded pixel list to
 * the callback. The screen does not listen for selection events; instead render calls
 * updatePreview every frame. updatePreview compares the list's selection with the cached
 * currentPreviewFile, closes the old texture, enables Done only while something is selected, and
 * loads the new image. Done and Cancel both leave through onClose, which releases the preview
 * texture and reopens the parent screen.
 */
package net.elvador.oeuvre.gui.screen;

import com.mojang.blaze3d.platform.GlConst;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.Consumer;

import net.elvador.oeuvre.util.SketchIOManager;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SketchImportScreen extends Screen {

    private final Screen parent;
    /**
     * Receives the pixels returned by SketchIOManager.loadSketch, and is called only when that
     * result is non-null.
     */
    private final Consumer<List<Integer>> onImport;
    /**
     * Used as both the width and the height passed to loadSketch, so the imported sketch is
     * square.
     */
    private final int resolution;
    private FileList list;
    private Button doneButton;
    private DynamicTexture previewTexture;
    private ResourceLocation previewResource;
    /**
     * The file whose image is held in previewTexture, or null. It is compared by reference so the
     * texture is rebuilt only when the selection changes.
     */
    private File currentPreviewFile = null;

    public SketchImportScreen(Screen parent, int resolution, Consumer<List<Integer>> onImport) {
        super(Component.literal("Import Sketch"));
        this.parent = parent;
        this.resolution = resolution;
        this.onImport = onImport;
    }

    @Override
    protected void init() {
        int listWidth = 230;
        int listHeight = this.height - 60;
        int listTop = 30;

        // The list sits at y 30 and is height-60 tall, so it ends 30 pixels above the bottom; each
        // row is 20 pixels high.
        this.list = new FileList(this.minecraft, listWidth, listHeight, listTop, 20);
        this.list.setX(20);
        // The list is registered for input only, since render draws it itself after super.render.
        this.addWidget(this.list);

        int centerBtnY = this.height - 26;

        this.doneButton = Button.builder(Component.literal("Done"), b -> importSelected())
            .bounds(this.width / 2 - 105, centerBtnY, 100, 20)
            .build();
        // Starts disabled; updatePreview turns it on once the list has a selection.
        this.doneButton.active = false;
        this.addRenderableWidget(this.doneButton);

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
            .bounds(this.width / 2 + 5, centerBtnY, 100, 20)
            .build());

        // Opens the sketch folder in the operating system's file browser.
        this.addRenderableWidget(Button.builder(Component.literal("Open Folder"), b -> Util.getPlatform().openFile(SketchIOManager.getSketchDirectory()))
            .bounds(this.width / 2 - 75, this.height - 52, 150, 20)
            .build());

        // Each file becomes one row, and the rows are built again each time init runs.
        List<File> files = SketchIOManager.listSketches();
        for (File file : files) {
            this.list.addFileEntry(new FileEntry(file));
        }
    }

    private void importSelected() {
        SketchImportScreen.FileEntry selected = this.list.getSelected();
        if (selected != null) {
            // If loading returns null, the screen stays open and nothing is imported.
            List<Integer> loaded = SketchIOManager.loadSketch(selected.file, this.resolution, this.resolution);
            if (loaded != null) {
                this.onImport.accept(loaded);
                this.onClose();
            }
        }
    }

    private void updatePreview() {
        SketchImportScreen.FileEntry selected = this.list.getSelected();
        File selectedFile = selected != null ? selected.file : null;

        // Returns when the selection is unchanged, including when both values are null, so no work
        // is done on ordinary frames.
        if (selectedFile == this.currentPreviewFile) return;

        // Closes the old texture before a new one is made, so its memory is released.
        if (this.previewTexture != null) {
            this.previewTexture.close();
            this.previewTexture = null;
            this.previewResource = null;
        }

        this.currentPreviewFile = selectedFile;
        this.doneButton.active = selectedFile != null;

        if (selectedFile != null) {
            // If reading fails, the preview stays empty, but Done remains enabled because active
            // was already set above.
            try (InputStream is = new FileInputStream(selectedFile)) {
                NativeImage image = NativeImage.read(is);
                this.previewTexture = new DynamicTexture(image);
                this.previewTexture.setFilter(false, false);
                // render binds and blits the returned location. previewResource stays null until
                // an image loads.
                this.previewResource = this.minecraft.getTextureManager().register("import_preview", this.previewTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Dims the screen behind the dialog with a transparent overlay instead of drawing the
        // usual background.
        this.renderTransparentBackground(guiGraphics);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        // Runs before anything is drawn, so a click in the list shows up on the next frame.
        updatePreview();

        this.list.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFF);

        // Example: the list runs from x 20 to 250, so the preview area starts at 270. On a
        // 480-wide screen the area is 190 wide, its centre is 365, and the preview square spans x
        // 301 to 429.
        int listRight = this.list.getX() + this.list.getWidth();
        int previewAreaX = listRight + 20;
        int previewAreaWidth = this.width - previewAreaX - 20;
        int previewCenter = previewAreaX + previewAreaWidth / 2;
        int previewY = 60;
        int previewSize = 128;

        guiGraphics.drawCenteredString(this.font, "Preview", previewCenter, previewY - 15, 0xFFAAAAAA);
        // The outline sits one pixel outside the 128-pixel square, and the grey fill shows through
        // transparent pixels.
        guiGraphics.renderOutline(previewCenter - previewSize / 2 - 1, previewY - 1, previewSize + 2, previewSize + 2, 0xFF000000);
        guiGraphics.fill(previewCenter - previewSize / 2, previewY, previewCenter + previewSize / 2, previewY + previewSize, 0xFFC0C0C0);

        if (this.previewResource != null) {
            RenderSystem.setShaderTexture(0, this.previewResource);
            // Nearest-neighbour filtering keeps the sketch pixels sharp when scaled up
            RenderSystem.texParameter(GlConst.GL_TEXTURE_2D, GlConst.GL_TEXTURE_MAG_FILTER, GlConst.GL_NEAREST);
            RenderSystem.texParameter(GlConst.GL_TEXTURE_2D, GlConst.GL_TEXTURE_MIN_FILTER, GlConst.GL_NEAREST);
            // The size and the texture size are both 128, so the whole image is stretched to
            // 128×128 whatever its real size.
            guiGraphics.blit(this.previewResource, previewCenter - previewSize / 2, previewY, 0, 0.0f, 0.0f, previewSize, previewSize, previewSize, previewSize);
        } else {
            guiGraphics.drawCenteredString(this.font, "No Selection", previewCenter, previewY + previewSize / 2 - 4, 0xFF555555);
        }
    }

    @Override
    public void onClose() {
        // Runs for both Done and Cancel, so the preview texture is released however the screen is
        // left.
        if (this.previewTexture != null) {
            this.previewTexture.close();
        }
        this.minecraft.setScreen(this.parent);
    }

    /**
     * Rows are 20 pixels narrower than the list, and the scrollbar sits 6 pixels inside its right
     * edge.
     */
    class FileList extends ObjectSelectionList<SketchImportScreen.FileEntry> {
        public FileList(Minecraft mc, int width, int height, int top, int itemHeight) {
            super(mc, width, height, top, itemHeight);
        }

        @Override
        public int getRowWidth() {
            return this.width - 20;
        }

        public void addFileEntry(SketchImportScreen.FileEntry entry) {
            this.addEntry(entry);
        }

        @Override
        protected int getScrollbarPosition() {
            return this.getX() + this.width - 6;
        }
    }

    /**
     * One row per file, showing only the file name. Selecting a row triggers the preview on the
     * next frame.
     */
    class FileEntry extends ObjectSelectionList.Entry<SketchImportScreen.FileEntry> {
        private final File file;

        public FileEntry(File file) {
            this.file = file;
        }

        @Override
        public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTick) {
            guiGraphics.drawString(SketchImportScreen.this.font, this.file.getName(), left + 2, top + 6, 0xFFFFFF, false);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Only the left button selects; any other button returns false so the click is not
            // consumed.
            if (button == 0) {
                SketchImportScreen.this.list.setSelected(this);
                return true;
            }
            return false;
        }

        @Override
        public Component getNarration() {
            return Component.literal(this.file.getName());
        }
    }
}
