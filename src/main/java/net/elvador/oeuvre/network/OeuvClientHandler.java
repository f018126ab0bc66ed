/*
 * Applies server-to-client payloads to client state. The sketch-data handler finds a paper entity
 * in the client world by id and hands it the pixels. The colour handler stores the player's custom
 * colours and refreshes the palette of an open sketchbook screen. Both handlers defer their work
 * through enqueueWork, so it runs on the client's main thread rather than where the packet was
 * read.
 */
package net.elvador.oeuvre.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.elvador.oeuvre.entity.custom.IllustratorPaperEntity;
import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.elvador.oeuvre.gui.screen.SketchBookScreen;
import net.elvador.oeuvre.network.server.S2CSyncSketchDataPacket;
import net.elvador.oeuvre.network.server.S2CUpdateCustomColorsPacket;
import net.elvador.oeuvre.registry.OeuvAttachments;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Handles server to client payloads; it is only reached on the client.
 */
public class OeuvClientHandler {

    private static final OeuvClientHandler INSTANCE = new OeuvClientHandler();

    public static OeuvClientHandler getInstance() {
        return INSTANCE;
    }

    public void handleSyncSketchData(S2CSyncSketchDataPacket data, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // With no client world there is no entity to update, so the packet is dropped.
            if (Minecraft.getInstance().level == null) return;
            Entity entity = Minecraft.getInstance().level.getEntity(data.entityId());
            // The int array is boxed into an ArrayList because both paper setters take a
            // List<Integer>.
            List<Integer> pixels = new ArrayList<>(Arrays.stream(data.pixels()).boxed().toList());
            // An id that matches no entity, or matches an entity of another type, is ignored.
            if (entity instanceof SketchBookPaperEntity paper) {
                paper.setSketchDataFromPacket(pixels);
            } else if (entity instanceof IllustratorPaperEntity paper) {
                paper.setSketchDataFromPacket(pixels);
            }
        });
    }

    public void handleSyncCustomColors(S2CUpdateCustomColorsPacket data, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The colours are stored on the player even when no sketchbook screen is open; the
            // palette refresh happens only when one is.
            ctx.player().setData(OeuvAttachments.CUSTOM_COLORS, data.colors());
            if (Minecraft.getInstance().screen instanceof SketchBookScreen screen) {
                screen.refreshPalette(data.colors());
            }
        });
    }
}
