/*
 * Listens for a server player starting to track an entity. When that entity is one of the two
 * paper kinds, it sends that player the entity's sketch pixels. The packet carries the entity id
 * and the pixels as an int array, so the client can match the drawing to its own copy of that
 * entity. Nothing is sent when the paper has no pixels.
 */
package net.elvador.oeuvre.registry;

import java.util.List;

import net.elvador.oeuvre.entity.custom.IllustratorPaperEntity;
import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.elvador.oeuvre.network.server.S2CSyncSketchDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "oeuvre")
public class OeuvEvents {

    // Sends the sketch pixels of a paper entity to a player who starts tracking it
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        Entity target = event.getTarget();
        // The ServerPlayer check limits this to the server, where a packet can be sent to that one
        // player.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (target instanceof SketchBookPaperEntity paper) {
                List<Integer> data = paper.getSketchData();
                if (data != null && !data.isEmpty()) {
                    // Each boxed Integer is unboxed into the int array that the sync packet takes.
                    int[] array = data.stream().mapToInt(i -> i).toArray();
                    PacketDistributor.sendToPlayer(player, new S2CSyncSketchDataPacket(paper.getId(), array));
                }
            } else if (target instanceof IllustratorPaperEntity illustratorPaper) {
                List<Integer> data = illustratorPaper.getSketchData();
                if (data != null && !data.isEmpty()) {
                    int[] array = data.stream().mapToInt(i -> i).toArray();
                    PacketDistributor.sendToPlayer(player, new S2CSyncSketchDataPacket(illustratorPaper.getId(), array));
                }
            }
        }
    }
}
