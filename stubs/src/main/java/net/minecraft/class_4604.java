package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

/** Stand-in for Minecraft 1.20.1's Frustum: only the members that Leash Everything uses. */
public class class_4604 {
    private final FrustumIntersection intersection;

    /** The view of the projection after the pose, both from world space with the camera at the origin. */
    public class_4604(Matrix4f pose, Matrix4f projection) {
        this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(pose));
    }

    /** isVisible: whether any of the box is in view. */
    public boolean method_23093(class_238 box) {
        return intersection.testAab((float) box.field_1323, (float) box.field_1322, (float) box.field_1321,
            (float) box.field_1320, (float) box.field_1325, (float) box.field_1324);
    }
}
