// Stand-in for the game's ShaderInstance: a shader program handle; there are none to load.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
