// Stand-in for Minecraft 1.20.1 (not the real game): a stack of transform matrices (GuiGraphics applies the top one).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    /** The current (top) matrix. */
    public Matrix4f matrix() {
        return stack.peek();
    }

    /** pushPose: saves a copy of the current matrix. */
    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** popPose: back to the matrix saved by the matching push. */
    public void m_85849_() {
        if (stack.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        stack.pop();
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** mulPose: rotates by the quaternion. */
    public void m_252781_(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }
}
