// Stand-in for NeoForge's FluidType: a kind of fluid; the stand-in has no fluids in its world.
package net.neoforged.neoforge.fluids;

public class FluidType {
}
