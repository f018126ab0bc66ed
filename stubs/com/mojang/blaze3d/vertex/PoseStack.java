// Stand-in for the game's PoseStack: a stack of joml Matrix4f poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Only a position matrix is kept; the game's pose also carries a normal matrix.
     */
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Matrix4f()); }

    public void pushPose() { poses.addLast(new Matrix4f(poses.getLast())); }
    public void popPose() { poses.removeLast(); }

    public void translate(double x, double y, double z) { poses.getLast().translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) { poses.getLast().scale(x, y, z); }
    public void mulPose(Quaternionf rotation) { poses.getLast().rotate(rotation); }
}
