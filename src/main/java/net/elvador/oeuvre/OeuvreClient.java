/*
 * Wires the mod's client-only pieces into NeoForge at startup. The constructor runs when the mod
 * loads on a client and registers a config screen factory. The mod event bus then calls the static
 * @SubscribeEvent methods as NeoForge fires each registration event. Together they map tooltip
 * data to its client tooltip, entity types to renderers, model layer locations to layer builders,
 * and the artist desk menu type to its screen. Client setup registers one more renderer and the
 * custom item properties.
 */
package net.elvador.oeuvre;

import net.elvador.oeuvre.entity.model.AnimatingItemFrameModel;
import net.elvador.oeuvre.entity.model.GhostModel;
import net.elvador.oeuvre.entity.model.IllustratorModel;
import net.elvador.oeuvre.entity.model.InkBlobModel;
import net.elvador.oeuvre.entity.model.InkDotModel;
import net.elvador.oeuvre.entity.model.InkGlobModel;
import net.elvador.oeuvre.entity.model.SketchBookPaperModel;
import net.elvador.oeuvre.entity.renderer.AnimatingItemFrameRenderer;
import net.elvador.oeuvre.entity.renderer.IllustratorPaperRenderer;
import net.elvador.oeuvre.entity.renderer.IllustratorRenderer;
import net.elvador.oeuvre.entity.renderer.IllustratorVexRenderer;
import net.elvador.oeuvre.entity.renderer.InkBlobRenderer;
import net.elvador.oeuvre.entity.renderer.InkDotRenderer;
import net.elvador.oeuvre.entity.renderer.InkGlobRenderer;
import net.elvador.oeuvre.entity.renderer.SketchBookPaperRenderer;
import net.elvador.oeuvre.gui.menu.ArtistDeskMenu;
import net.elvador.oeuvre.gui.screen.ArtistDeskScreen;
import net.elvador.oeuvre.gui.tooltip.ClientSketchTooltip;
import net.elvador.oeuvre.gui.tooltip.SketchTooltip;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.elvador.oeuvre.registry.OeuvItemProperties;
import net.elvador.oeuvre.registry.OeuvMenus;
import net.elvador.oeuvre.registry.OeuvModelLayers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "oeuvre", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "oeuvre", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class OeuvreClient {
    public OeuvreClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Whenever an item's tooltip carries a SketchTooltip, the client builds a ClientSketchTooltip
     * from it through this factory to draw the tooltip; without this mapping that tooltip data has
     * no client-side component to show it.
     */
    @SubscribeEvent
    public static void registerTooltipFactories(RegisterClientTooltipComponentFactoriesEvent registry) {
        registry.register(SketchTooltip.class, ClientSketchTooltip::new);
    }

    /**
     * Each entity type's registry holder is resolved with get() while the event runs, so those
     * entries must already be registered by then; the sketchbook paper renderer is not in this
     * list and is registered in onClientSetup instead.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers registry) {
        // Register entities
        registry.registerEntityRenderer(OeuvEntityTypes.ANIMATING_ITEM_FRAME.get(), AnimatingItemFrameRenderer::new);
        registry.registerEntityRenderer(OeuvEntityTypes.ILLUSTRATOR.get(), IllustratorRenderer::new);
        registry.registerEntityRenderer(OeuvEntityTypes.ILLUSTRATOR_PAPER.get(), IllustratorPaperRenderer::new);
        registry.registerEntityRenderer(OeuvEntityTypes.ILLUSTRATOR_VEX.get(), IllustratorVexRenderer::new);
        registry.registerEntityRenderer(OeuvEntityTypes.INK_DOT.get(), InkDotRenderer::new);
        registry.registerEntityRenderer(OeuvEntityTypes.INK_GLOB.get(), InkGlobRenderer::new);
        registry.registerEntityRenderer(OeuvEntityTypes.INK_BLOB.get(), InkBlobRenderer::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        Oeuvre.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reads the logged-in user's name from the client's Minecraft instance, which exists only
        // on the client side this class is restricted to.
        Oeuvre.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());

        // Registers the sketchbook paper renderer directly with the vanilla renderer table during
        // setup, rather than through the renderer event above.
        EntityRenderers.register(OeuvEntityTypes.SKETCHBOOK_PAPER.get(), SketchBookPaperRenderer::new);

        OeuvItemProperties.addCustomItemProperties();
    }

    @SubscribeEvent
    public static void registerScreens(final RegisterMenuScreensEvent event) {
        // Binds the artist desk menu type to a screen constructor, so when that menu is opened for
        // this player the client builds an ArtistDeskScreen from the menu, the player's inventory
        // and the title.
        event.register(OeuvMenus.ARTIST_DESK_MENU.get(), (ArtistDeskMenu menu, Inventory inv, Component title) -> new ArtistDeskScreen(menu, inv, title));
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each call pairs a model layer location with the method that builds its mesh; the game
        // bakes these when it loads models, so any layer location a model asks for must be
        // registered here.
        event.registerLayerDefinition(OeuvModelLayers.GHOST_LAYER, GhostModel::createBodyLayer);
        event.registerLayerDefinition(SketchBookPaperModel.LAYER_LOCATION, SketchBookPaperModel::createBodyLayer);
        event.registerLayerDefinition(OeuvModelLayers.ANIMATING_ITEM_FRAME_LAYER, AnimatingItemFrameModel::createBodyLayer);
        event.registerLayerDefinition(OeuvModelLayers.INK_BLOB_LAYER, InkBlobModel::createBodyLayer);
        event.registerLayerDefinition(OeuvModelLayers.INK_DOT_LAYER, InkDotModel::createBodyLayer);
        event.registerLayerDefinition(OeuvModelLayers.INK_GLOB_LAYER, InkGlobModel::createBodyLayer);
        event.registerLayerDefinition(IllustratorModel.LAYER_LOCATION, IllustratorModel::createBodyLayer);
    }
}
