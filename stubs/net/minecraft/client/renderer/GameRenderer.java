// Stand-in for the game's GameRenderer: hands out shaders, none of which are loaded here.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static ShaderInstance getPositionTexShader() { return null; }
}
