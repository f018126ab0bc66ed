// Stand-in for NeoForge's NeoForge: the game event bus, which refuses mod-bus events as the loader's does.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(eventType -> {
        if (IModBusEvent.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("The game event bus does not accept mod bus events: " + eventType.getName());
        }
    }).build();
}
