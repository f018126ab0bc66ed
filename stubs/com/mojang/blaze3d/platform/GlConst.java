// Stand-in for the game's GlConst: the OpenGL constant values the mod passes to RenderSystem.
package com.mojang.blaze3d.platform;

public class GlConst {
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_TEXTURE_MAG_FILTER = 10240;
    public static final int GL_TEXTURE_MIN_FILTER = 10241;
    public static final int GL_NEAREST = 9728;
}
