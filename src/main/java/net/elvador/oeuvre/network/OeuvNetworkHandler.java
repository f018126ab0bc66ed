/*
 * Registers the five custom payloads with NeoForge's payload registrar. Each payload type and
 * stream codec is paired with the handler that runs when that payload arrives. Two payloads go
 * from server to client and are forwarded to the client handler singleton. Three go from client to
 * server and are routed to methods on the server handler singleton. register must run during
 * payload registration, before any of these packets can be sent or received.
 */
package net.elvador.oeuvre.network;

import net.elvador.oeuvre.network.client.CTSSaveSketchPacket;
import net.elvador.oeuvre.network.client.CTSUpdateCustomColorsPacket;
import net.elvador.oeuvre.network.client.CTSUpdateResolutionPacket;
import net.elvador.oeuvre.network.server.S2CSyncSketchDataPacket;
import net.elvador.oeuvre.network.server.S2CUpdateCustomColorsPacket;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class OeuvNetworkHandler {

    /**
     * Client-bound handlers are lambdas that call getInstance each time a packet arrives.
     * Server-bound ones are method references, so the server singleton is fetched once, when
     * register runs, and bound then.
     */
    public static void register(PayloadRegistrar registrar) {
        // Server to client
        registrar.playToClient(
                S2CSyncSketchDataPacket.TYPE,
                S2CSyncSketchDataPacket.STREAM_CODEC,
                (payload, context) ->
                        OeuvClientHandler.getInstance().handleSyncSketchData(payload, context));

        registrar.playToClient(
                S2CUpdateCustomColorsPacket.TYPE,
                S2CUpdateCustomColorsPacket.STREAM_CODEC,
                (payload, context) ->
                        OeuvClientHandler.getInstance().handleSyncCustomColors(payload, context));

        // Client to server
        registrar.playToServer(
                CTSSaveSketchPacket.TYPE,
                CTSSaveSketchPacket.STREAM_CODEC,
                OeuvServerHandler.getInstance()::handleSaveSketch);

        registrar.playToServer(
                CTSUpdateResolutionPacket.TYPE,
                CTSUpdateResolutionPacket.STREAM_CODEC,
                OeuvServerHandler.getInstance()::handleUpdateResolution);

        registrar.playToServer(
                CTSUpdateCustomColorsPacket.TYPE,
                CTSUpdateCustomColorsPacket.STREAM_CODEC,
                OeuvServerHandler.getInstance()::handleUpdateCustomColors);
    }
}
