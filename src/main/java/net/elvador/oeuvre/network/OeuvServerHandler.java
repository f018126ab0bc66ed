/*
 * Applies client requests on the server: it saves drawn pixels onto the held sketch paper, changes
 * the resolution of an open artist desk menu and replaces the player's custom palette. Each
 * handler wraps its body in enqueueWork, so player, item and menu state are changed on the main
 * server thread rather than the network thread. The sketch and palette handlers compare incoming
 * list sizes with state already on the server and drop mismatched packets without a reply.
 */
package net.elvador.oeuvre.network;

import net.elvador.oeuvre.gui.menu.ArtistDeskMenu;
import net.elvador.oeuvre.item.SketchBookPaperItem;
import net.elvador.oeuvre.network.client.CTSSaveSketchPacket;
import net.elvador.oeuvre.network.client.CTSUpdateCustomColorsPacket;
import net.elvador.oeuvre.network.client.CTSUpdateResolutionPacket;
import net.elvador.oeuvre.network.server.S2CUpdateCustomColorsPacket;
import net.elvador.oeuvre.registry.OeuvAttachments;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class OeuvServerHandler {

    /**
     * This is the one shared instance that network registration binds the server-bound handlers
     * to. The class keeps no per-player state, so one instance serves every player.
     */
    private static final OeuvServerHandler INSTANCE = new OeuvServerHandler();

    public static OeuvServerHandler getInstance() {
        return INSTANCE;
    }

    public OeuvServerHandler() {}

    public void handleSaveSketch(CTSSaveSketchPacket data, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            // Only the main-hand stack is checked, so paper held in the off hand is left
            // unchanged.
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof SketchBookPaperItem) {
                // The screen draws a square grid whose side comes from the stored pixels, or the
                // stored resolution when there are none; lists of any other size are refused.
                List<Integer> stored = stack.get(OeuvDataComponents.SKETCH_DATA);
                // Example: 1024 stored pixels give a side of 32, so 1024 entries are expected.
                // With no stored pixels and no resolution component, the default of 32 applies. A
                // stored count that is not a perfect square is truncated: 1000 gives a side of 31,
                // so 961 entries are expected.
                int side = stored != null && !stored.isEmpty() ? (int) Math.sqrt(stored.size()) : stack.getOrDefault(OeuvDataComponents.RESOLUTION, 32);
                // Both layers must match, so one wrong-sized list discards the whole save and
                // neither layer is written.
                if (data.mainPixels().size() != side * side || data.bgPixels().size() != side * side) return;
                stack.set(OeuvDataComponents.SKETCH_DATA, data.mainPixels());
                stack.set(OeuvDataComponents.BG_SKETCH_DATA, data.bgPixels());
            }
        });
    }

    public void handleUpdateResolution(CTSUpdateResolutionPacket data, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            // The update only reaches the menu the player has open at that moment. If they have
            // closed it or opened another container, the packet is ignored.
            if (player.containerMenu instanceof ArtistDeskMenu menu) {
                menu.setResolution(data.resolution());
            }
        });
    }

    public void handleUpdateCustomColors(CTSUpdateCustomColorsPacket data, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            List<Integer> colors = data.colors();
            // The incoming palette must have as many entries as the player's current one, which is
            // 16 while the attachment still holds its default. A null list or a different length
            // leaves the palette untouched and sends no reply.
            if (colors == null || colors.size() != player.getData(OeuvAttachments.CUSTOM_COLORS).size()) {
                return;
            }
            player.setData(OeuvAttachments.CUSTOM_COLORS, colors);
            // The accepted colours are echoed back only to the sending client, so its copy matches
            // what the server stored.
            ctx.reply(new S2CUpdateCustomColorsPacket(data.colors()));
        });
    }
}
