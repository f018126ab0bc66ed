/*
 * Checks that a drawing set on the server copies of both paper entities reaches their client
 * copies once a player starts tracking them. It also checks that every mod entity type has a
 * renderer and that the mod adds seven model layers. Last, it checks that the sketchbook paper's
 * renderer builds a texture holding the drawing. Each client copy is given the server entity's id
 * before the StartTracking event is posted, so the synced data has a matching entity to land on.
 */
package net.elvador.oeuvre;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.*;
import net.elvador.oeuvre.entity.custom.*;
import net.elvador.oeuvre.entity.renderer.SketchBookPaperRenderer;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class SketchSyncTest {
    @Test
    void trackingPlayerGetsTheDrawingAndItsRendererDrawsIt() {
        ServerLevel level = StandIn.newWorld();
        Minecraft mc = Minecraft.getInstance();
        // A 32 by 32 drawing stored as 1024 pixels at index x + 32 * y, so index 33 is (1, 1) and
        // 1023 is (31, 31); both are read back from the texture at the end.
        List<Integer> px = new ArrayList<>(Collections.nCopies(1024, 0));
        px.set(33, 0xFF112233);
        px.set(1023, 0x80445566);
        SketchBookPaperEntity paper = OeuvEntityTypes.SKETCHBOOK_PAPER.get().create(level);
        IllustratorPaperEntity illustrated = OeuvEntityTypes.ILLUSTRATOR_PAPER.get().create(level);
        paper.setSketchData(px);
        illustrated.setSketchData(px);
        List<Entity> copies = new ArrayList<>();
        for (Entity e : List.of(paper, illustrated)) {
            level.addFreshEntity(e);
            Entity copy = e.getType().create(mc.level);
            copy.setId(e.getId());
            mc.level.addEntity(copy);
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(StandIn.player(), e));
            copies.add(copy);
        }
        SketchBookPaperEntity copy = (SketchBookPaperEntity) copies.get(0);
        assertEquals(px, copy.getSketchData());
        assertEquals(px, ((IllustratorPaperEntity) copies.get(1)).getSketchData());

        EntityRenderDispatcher renderers = mc.getEntityRenderDispatcher();
        // The reload comes first so the dispatcher has built its renderers before any lookup
        // below.
        renderers.onResourceManagerReload();
        assertEquals(8, OeuvEntityTypes.ENTITY_TYPES.getEntries().size());
        OeuvEntityTypes.ENTITY_TYPES.getEntries().forEach(t -> assertNotNull(renderers.getRenderer(t.get().create(mc.level)), t.getId().toString()));
        assertEquals(7, LayerDefinitions.createRoots().keySet().stream().filter(l -> l.toString().startsWith("oeuvre:")).count());

        SketchBookPaperRenderer renderer = (SketchBookPaperRenderer) renderers.getRenderer(copy);
        NativeImage image = ((DynamicTexture) mc.getTextureManager().getTexture(renderer.getTextureLocation(copy))).getPixels();
        // The texture holds pixels as ABGR, so ARGB 0xFF112233 reads back with red and blue
        // swapped as 0xFF332211, and 0x80445566 likewise becomes 0x80665544.
        assertEquals(0xFF332211, image.getPixelRGBA(1, 1));
        assertEquals(0x80665544, image.getPixelRGBA(31, 31));
        // Pixel (0, 0) was left at 0 and stays fully transparent.
        assertEquals(0, image.getPixelRGBA(0, 0));
    }
}
