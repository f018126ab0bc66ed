/*
 * Sets up the mod at load time. The constructor hooks three mod-bus listeners, then passes the
 * same bus to each registry class in turn, with data components first. Later in loading, common
 * setup queues the Illustrator pixel variations to load. Attribute creation gives five entity
 * types their attribute sets, and payload registration hands a versioned registrar to
 * OeuvNetworkHandler.
 */
package net.elvador.oeuvre;

import net.elvador.oeuvre.entity.custom.IllustratorEntity;
import net.elvador.oeuvre.entity.custom.IllustratorPaperEntity;
import net.elvador.oeuvre.entity.custom.IllustratorVexEntity;
import net.elvador.oeuvre.entity.custom.InkBlobEntity;
import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.elvador.oeuvre.network.OeuvNetworkHandler;
import net.elvador.oeuvre.registry.OeuvAttachments;
import net.elvador.oeuvre.registry.OeuvBlockEntities;
import net.elvador.oeuvre.registry.OeuvBlocks;
import net.elvador.oeuvre.registry.OeuvCreativeModeTabs;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.elvador.oeuvre.registry.OeuvItems;
import net.elvador.oeuvre.registry.OeuvMenus;
import net.elvador.oeuvre.registry.OeuvVillagers;
import net.elvador.oeuvre.util.IllustratorPixelManager;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// The value here must match an entry in the META-INF/neoforge.mods.toml file
@Mod("oeuvre")
public class Oeuvre {
    /**
     * Shared SLF4J logger, named after this class, for the whole mod.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(Oeuvre.class);

    /**
     * NeoForge builds this once with the mod's own event bus. The listeners added here do not run
     * now; they fire later in the loading sequence.
     */
    public Oeuvre(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(FMLCommonSetupEvent.class, this::commonSetup);
        modEventBus.addListener(EntityAttributeCreationEvent.class, this::registerAttributes);
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, this::registerPayloads);

        // Data components register before items, whose default components read them.
        OeuvDataComponents.register(modEventBus);
        // Each register call attaches that class's registrations to the mod bus; the entries are
        // only filled in when the bus fires its registry events.
        OeuvAttachments.register(modEventBus);
        OeuvBlocks.register(modEventBus);
        OeuvItems.register(modEventBus);
        OeuvBlockEntities.register(modEventBus);
        OeuvEntityTypes.register(modEventBus);
        OeuvMenus.register(modEventBus);
        OeuvCreativeModeTabs.register(modEventBus);
        OeuvVillagers.register(modEventBus);
    }

    /**
     * Common setup handlers may run off the main thread, which is why the real work is queued
     * below.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
        // enqueueWork defers the load to the main thread after the parallel setup phase, so it
        // does not race other mods' setup.
        event.enqueueWork(IllustratorPixelManager::loadVariations);
    }

    /**
     * This event fires after registration, so each .get() below resolves to a filled holder. A
     * type missing from this list gets no attribute set.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(OeuvEntityTypes.SKETCHBOOK_PAPER.get(), SketchBookPaperEntity.createAttributes().build());
        event.put(OeuvEntityTypes.ILLUSTRATOR.get(), IllustratorEntity.createAttributes().build());
        event.put(OeuvEntityTypes.ILLUSTRATOR_PAPER.get(), IllustratorPaperEntity.createAttributes().build());
        event.put(OeuvEntityTypes.ILLUSTRATOR_VEX.get(), IllustratorVexEntity.createAttributes().build());
        event.put(OeuvEntityTypes.INK_BLOB.get(), InkBlobEntity.createAttributes().build());
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the network protocol version; the client and the server must report the same
        // string for these payloads to be accepted.
        OeuvNetworkHandler.register(event.registrar("1"));
    }
}
