/*
 * Draws the artist desk screen, plus a resolution slider that appears only when slot 0 holds a
 * sketchbook page. Each tick, containerTick shows or hides the slider and sets it to the page's
 * saved resolution. Moving the slider snaps it to one of five steps and sends the chosen size to
 * the server in a packet. currentResIndex tracks the last index sent, so the same value is not
 * sent twice.
 */
package net.elvador.oeuvre.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.elvador.oeuvre.gui.menu.ArtistDeskMenu;
import net.elvador.oeuvre.network.client.CTSUpdateResolutionPacket;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import net.elvador.oeuvre.registry.OeuvItems;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class ArtistDeskScreen extends AbstractContainerScreen<ArtistDeskMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("oeuvre", "textures/gui/artist_desk.png");
    private ResolutionSlider resolutionSlider;

    /**
     * Slider position i/4 maps to index i: 0.0 gives 16, and 1.0 gives 256.
     */
    private final int[] RESOLUTIONS = {16, 32, 64, 128, 256};
    /**
     * Index 1 (32) matches the slider's starting value of 0.25 and the menu's default resolution.
     */
    private int currentResIndex = 1;

    public ArtistDeskScreen(ArtistDeskMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        super.init();

        // Placed to the right of the GUI image, inside the panel that renderBg draws from
        // leftPos+175 to leftPos+265.
        this.resolutionSlider = new ResolutionSlider(
                this.leftPos + 180,
                this.topPos + 30,
                80, 20,
                Component.literal("Resolution"),
                0.25
        );

        this.addRenderableWidget(this.resolutionSlider);

        // Hide by default
        this.resolutionSlider.visible = false;
    }

    @Override
    protected void containerTick() {
        super.containerTick();

        // Check if slot 0 has the correct item
        ItemStack slot0 = this.menu.getSlot(0).getItem();
        // The slider is shown only while slot 0 holds a sketchbook page.
        boolean hasPaper = slot0.is(OeuvItems.SKETCHBOOK_PAPER.get());

        // Only touch the slider when its visibility changes, not every tick
        if (hasPaper != this.resolutionSlider.visible) {
            this.resolutionSlider.visible = hasPaper;

            if (hasPaper) {
                // Initialise the slider to the item's saved resolution
                int res = slot0.getOrDefault(OeuvDataComponents.RESOLUTION.get(), 32);
                // Pages without a saved resolution fall back to the square root of their pixel
                // count: 1024 entries give 32.
                if (!slot0.has(OeuvDataComponents.RESOLUTION.get()) && slot0.has(OeuvDataComponents.SKETCH_DATA.get())) {
                    List<Integer> data = slot0.get(OeuvDataComponents.SKETCH_DATA.get());
                    res = (int) Math.sqrt(data.size());
                }

                // A size that is not in the table, such as 48, matches nothing, so neither the
                // slider nor the server is changed.
                for(int i = 0; i < RESOLUTIONS.length; i++) {
                    if (RESOLUTIONS[i] == res) {
                        // Sends the item's resolution to the server's menu when it differs;
                        // setting the value directly does not call applyValue.
                        onResolutionChanged(i);
                        this.resolutionSlider.setSliderValue((double) i / (RESOLUTIONS.length - 1));
                        break;
                    }
                }
            }
        }
    }

    private void updateSliderMessage() {
        int res = RESOLUTIONS[currentResIndex];
        this.resolutionSlider.setMessage(Component.literal(res + "x" + res));
    }

    /**
     * Sends a packet only when the index actually changes, so repeated calls with the same step
     * send nothing.
     */
    private void onResolutionChanged(int newIndex) {
        if (this.currentResIndex != newIndex) {
            this.currentResIndex = newIndex;
            updateSliderMessage();
            int res = RESOLUTIONS[currentResIndex];
            PacketDistributor.sendToServer(new CTSUpdateResolutionPacket(res));
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        guiGraphics.blit(TEXTURE, x, y, 0, 0, this.imageWidth, this.imageHeight);

        // Draw Resolution Panel if visible
        if (this.resolutionSlider.visible) {
            // Background box for the resolution settings
            guiGraphics.fill(leftPos + 175, topPos + 20, leftPos + 265, topPos + 100, 0xFFC6C6C6);
            guiGraphics.renderOutline(leftPos + 175, topPos + 20, 90, 80, 0xFF555555);

            guiGraphics.drawCenteredString(this.font, "Resolution", leftPos + 220, topPos + 55, 0xFFFFFFFF);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    // Forward drags that started on the visible slider to it first
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A drag that starts on the slider (it took the click and is focused) keeps moving it.
        if (resolutionSlider != null && resolutionSlider.visible && this.isDragging() && this.getFocused() == resolutionSlider) {
            // Only drags on the focused, visible slider are captured here; everything else goes to
            // the normal container handling.
            if (resolutionSlider.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
                return true;
            }
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    class ResolutionSlider extends AbstractSliderButton {

        public ResolutionSlider(int x, int y, int width, int height, Component message, double value) {
            super(x, y, width, height, message, value);
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // The clamp keeps a value slightly outside 0..1 on a valid index.
            int index = (int) Math.round(this.value * (RESOLUTIONS.length - 1));
            index = Mth.clamp(index, 0, RESOLUTIONS.length - 1);

            this.setMessage(Component.literal(RESOLUTIONS[index] + "x" + RESOLUTIONS[index]));
        }

        /**
         * Snapping: a value of 0.6 rounds 2.4 to index 2 (64), and the value is moved to 0.5.
         */
        @Override
        protected void applyValue() {
            // Snapping logic
            int newIndex = (int) Math.round(this.value * (RESOLUTIONS.length - 1));

            // Snap the slider position to the chosen step
            this.value = (double) newIndex / (RESOLUTIONS.length - 1);

            if (newIndex != currentResIndex) {
                onResolutionChanged(newIndex);
            }
        }

        // Allow external setting of value
        public void setSliderValue(double newValue) {
            // Sets the position without calling applyValue, so no packet is sent; the text is
            // refreshed only when the value differs.
            double old = this.value;
            this.value = newValue;
            if(old != this.value) updateMessage();
        }
    }
}
