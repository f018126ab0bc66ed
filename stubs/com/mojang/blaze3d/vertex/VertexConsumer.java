// Stand-in for the game's VertexConsumer: the sink models draw into; nothing is drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
