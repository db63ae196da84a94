// Stand-in for Minecraft 1.20.1 (not the real game): a rotation axis making quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** ZP: the positive Z axis (out of the screen; turns GUI drawings in the screen plane). */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** rotation: by the angle in radians. */
    Quaternionf m_252961_(float radians);
}
