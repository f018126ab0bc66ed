/*
 * Tests the sketch drawing screen and sketch files from the client side. open places the paper on
 * both the server player and the client player, then uses the client copy to open the screen.
 * Clicks at fixed window coordinates pick palette entries, paint cells and press buttons by child
 * index; the save button writes the layers to the server player's held paper and closes the
 * screen. Other tests import PNG files from the sketch directory, list that directory and check
 * how layers of the wrong length are resized, while packets sent directly check that the server
 * refuses lists of the wrong size.
 */
package net.elvador.oeuvre;

import static net.elvador.oeuvre.registry.OeuvDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import javax.imageio.ImageIO;
import net.elvador.oeuvre.gui.screen.*;
import net.elvador.oeuvre.network.client.CTSSaveSketchPacket;
import net.elvador.oeuvre.network.client.CTSUpdateCustomColorsPacket;
import net.elvador.oeuvre.registry.*;
import net.elvador.oeuvre.util.SketchIOManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class SketchDrawingTest {
    static final int CYAN = 0xFF00FFFF, BLUE = 0xFF0000FF;

    static Screen open(ItemStack paper) {
        Minecraft mc = Minecraft.getInstance();
        StandIn.player().setItemInHand(InteractionHand.MAIN_HAND, paper);
        // The client gets its own copy, so the saved result is read from the server player's stack
        // after saving.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, paper.copy());
        mc.player.getMainHandItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
        return mc.screen;
    }

    static ItemStack paper() {
        return new ItemStack(OeuvItems.SKETCHBOOK_PAPER.get());
    }

    static void click(Screen screen, int child) {
        AbstractWidget w = (AbstractWidget) screen.children().get(child);
        // Clicks 4 and 5 pixels inside the widget's top-left corner, so the press lands on the
        // widget.
        screen.mouseClicked(w.getX() + 4, w.getY() + 5, 0);
    }

    // A 32 x 32 canvas in the 427 x 240 window has 6 px cells from (62, 24); the palette's 14 px cells start at (286, 34).
    static void paint(Screen screen, int x, int y) {
        // The 3-pixel offset hits the middle of a 6-pixel cell: cell (1, 1) is clicked at (71,
        // 33).
        screen.mouseClicked(65 + 6 * x, 27 + 6 * y, 0);
    }

    static ItemStack saved(Screen screen) {
        // Child 5 is the save button, and the result is read from the server player's hand.
        click(screen, 5);
        return StandIn.player().getMainHandItem();
    }

    static File png(String name, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        // Each pixel is opaque, with green equal to its x and blue equal to its y; % binds tighter
        // than <<, so i % size << 8 puts x in the green byte.
        for (int i = 0; i < size * size; i++) image.setRGB(i % size, i / size, 0xFF000000 | i % size << 8 | i / size);
        File file = new File(SketchIOManager.getSketchDirectory(), name);
        ImageIO.write(image, "png", file);
        file.deleteOnExit();
        return file;
    }

    @Test
    void paintingWithEditedColourIsSavedToTheHeldPaperAndMissizedListsAreRefused() {
        ServerLevel level = StandIn.newWorld();
        Minecraft mc = Minecraft.getInstance();
        Screen screen = open(paper());
        assertInstanceOf(SketchBookScreen.class, screen);
        // (307, 41) is palette column (307 - 286) / 14 = 1, row 0; child 1 then stores CYAN as
        // custom colour 1 on both the server and the client.
        screen.mouseClicked(307, 41, 0);
        click(screen, 1);
        assertEquals(CYAN, StandIn.player().getData(OeuvAttachments.CUSTOM_COLORS).get(1));
        assertEquals(CYAN, mc.player.getData(OeuvAttachments.CUSTOM_COLORS).get(1));
        paint(screen, 0, 0);
        // Dragging to (95, 39) reaches cell ((95 - 62) / 6, (39 - 24) / 6) = (5, 2), index 2 * 32
        // + 5, which is also painted CYAN.
        screen.mouseDragged(65 + 30, 27 + 12, 0, 1, 1);
        List<Integer> blue = Collections.nCopies(16, BLUE);
        PacketDistributor.sendToServer(new CTSUpdateCustomColorsPacket(new ArrayList<>(blue)));
        // The 16-entry list is stored and the 15-entry one is refused, so the server still holds
        // the blue list.
        PacketDistributor.sendToServer(new CTSUpdateCustomColorsPacket(new ArrayList<>(Collections.nCopies(15, CYAN))));
        assertEquals(blue, StandIn.player().getData(OeuvAttachments.CUSTOM_COLORS));
        paint(screen, 1, 0);
        // After child 0, strokes go to the background layer: cell (1, 1), index 33, appears only
        // in BG_SKETCH_DATA.
        click(screen, 0);
        paint(screen, 1, 1);

        ItemStack held = saved(screen);
        List<Integer> expected = new ArrayList<>(Collections.nCopies(1024, 0));
        expected.set(0, CYAN);
        expected.set(2 * 32 + 5, CYAN);
        expected.set(1, BLUE);
        assertEquals(expected, held.get(SKETCH_DATA));
        List<Integer> bg = held.get(BG_SKETCH_DATA);
        assertEquals(BLUE, bg.get(33));
        assertEquals(1, bg.stream().filter(c -> c != 0).count());
        assertNull(mc.screen);
        // A 4096-entry main layer does not match the 1024 cells and leaves the saved paper
        // unchanged.
        PacketDistributor.sendToServer(new CTSSaveSketchPacket(new ArrayList<>(Collections.nCopies(4096, BLUE)), new ArrayList<>(bg)));
        assertEquals(expected, held.get(SKETCH_DATA));
    }

    @Test
    void importButtonLoadsPngAtPaperResolutionAndSkipsUnreadableFile() throws Exception {
        ServerLevel level = StandIn.newWorld();
        Minecraft mc = Minecraft.getInstance();
        File art = png("oeuvre_art.png", 64);
        File bad = new File(SketchIOManager.getSketchDirectory(), "oeuvre_bad.png");
        Files.writeString(bad.toPath(), "not an image");
        bad.deleteOnExit();
        Screen screen = open(paper());
        // Child 4 opens the import picker; each file's row is clicked at 20 times its list index
        // below y 39, then (158, 219) is clicked.
        click(screen, 4);
        for (File file : List.of(bad, art)) {
            // The unreadable file leaves the picker open for the next pass, and the readable one
            // returns to the same sketch screen.
            Screen picker = assertInstanceOf(SketchImportScreen.class, mc.screen);
            picker.mouseClicked(135, 39 + 20 * SketchIOManager.listSketches().indexOf(file), 0);
            picker.render(new GuiGraphics(), 0, 0, 0);
            picker.mouseClicked(158, 219, 0);
        }
        assertSame(screen, mc.screen);
        List<Integer> main = saved(screen).get(SKETCH_DATA);
        // The 64-pixel image is scaled to 32 by taking every second pixel: cell (3, 1) holds green
        // 6 and blue 2 from pixel (6, 2).
        for (int i = 0; i < 1024; i++) assertEquals(0xFF000000 | i % 32 * 2 << 8 | i / 32 * 2, main.get(i));
    }

    @Test
    void sketchFolderListsPngsByNameAndScalesNearest() throws Exception {
        ServerLevel level = StandIn.newWorld();
        File dir = SketchIOManager.getSketchDirectory();
        // Only files ending in .png, in any case, are listed, in name order; the .txt file and the
        // directory named list_f.png are left out.
        for (String name : new String[] {"list_e.png", "list_d.PNG", "list_c.txt", "list_b.png", "list_a.png", "list_f.png/"}) {
            File file = new File(dir, name);
            if (name.endsWith("/")) file.mkdir();
            else file.createNewFile();
            file.deleteOnExit();
        }
        assertEquals(List.of("list_a.png", "list_b.png", "list_d.PNG", "list_e.png"),
                SketchIOManager.listSketches().stream().map(File::getName).filter(n -> n.startsWith("list_")).toList());
        List<Integer> up = SketchIOManager.loadSketch(png("scale.png", 2), 4, 4);
        // Scaling 2 by 2 up to 4 by 4 repeats each pixel as a 2 by 2 block: index 6, cell (2, 1),
        // comes from pixel (1, 0), giving green 1 and blue 0.
        for (int i = 0; i < 16; i++) assertEquals(0xFF000000 | i % 4 / 2 << 8 | i / 8, up.get(i));
    }

    @Test
    void shortLayerStartsBlankLongOneIsCutAndEmptyOneUsesResolution() {
        ServerLevel level = StandIn.newWorld();
        ItemStack paper = paper();
        paper.set(SKETCH_DATA, new ArrayList<>(Collections.nCopies(1100, 7)));
        paper.set(BG_SKETCH_DATA, new ArrayList<>(Collections.nCopies(1000, 7)));
        ItemStack held = saved(open(paper));
        // The 1100-entry main layer becomes 33 * 33 = 1089 entries with its last 11 dropped, and
        // the 1000-entry background, too short for that, becomes all zeros.
        assertEquals(Collections.nCopies(33 * 33, 7), held.get(SKETCH_DATA));
        assertEquals(Collections.nCopies(33 * 33, 0), held.get(BG_SKETCH_DATA));
        paper.set(SKETCH_DATA, List.of());
        paper.set(RESOLUTION, 16);
        // With an empty main layer the canvas takes the RESOLUTION of 16, giving 256 cells.
        assertEquals(256, saved(open(paper)).get(SKETCH_DATA).size());
    }
}
