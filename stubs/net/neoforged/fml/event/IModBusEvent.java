// Stand-in for the loader's IModBusEvent: marks the events that the mod bus carries.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
