// Stand-in for the loader's IExtensionPoint: marks what a mod container can hold for the loader.
package net.neoforged.fml;

public interface IExtensionPoint {
}
