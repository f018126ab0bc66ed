// Stand-in for the game's OverlayTexture: the packed overlay value for "no hurt or white flash".
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
