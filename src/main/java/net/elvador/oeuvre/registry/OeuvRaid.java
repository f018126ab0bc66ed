/*
 * Adds the illustrator as a raider type through a NeoForge enum extension proxy, then caches the
 * resulting constant once common setup runs.
 */
package net.elvador.oeuvre.registry;

import net.minecraft.world.entity.raid.Raid;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Listens on the mod bus for raid setup.
 */
@EventBusSubscriber(modid = "oeuvre", bus = EventBusSubscriber.Bus.MOD)
public class OeuvRaid {
    /**
     * Base spawn counts indexed by raid wave: none in the first four entries, one in the next
     * three and two in the last.
     */
    private static final int[] ILLUSTRATOR_WAVES = {0, 0, 0, 0, 1, 1, 1, 2};

    public static final EnumProxy<Raid.RaiderType> ILLUSTRATOR_PROXY =
            new EnumProxy<>(
                    Raid.RaiderType.class,
                    OeuvEntityTypes.ILLUSTRATOR,
                    ILLUSTRATOR_WAVES
            );

    /**
     * Stays null until the work queued in commonSetup has run.
     */
    public static Raid.RaiderType ILLUSTRATOR;

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the lookup to the main thread, after the parallel setup phase.
        event.enqueueWork(() -> {
            ILLUSTRATOR = ILLUSTRATOR_PROXY.getValue();
            System.out.println("Oeuvre: Successfully retrieved Illustrator Raid Type: " + ILLUSTRATOR);
        });
    }
}
