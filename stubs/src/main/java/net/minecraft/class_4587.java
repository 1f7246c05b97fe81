/*
 * Keeps a stack of matrices where a push copies the top; unlike Minecraft's PoseStack, whose poses
 * also carry a normal matrix, poses here hold only positions, so scale and rotation change nothing
 * else.
 */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Minecraft 1.20.1's PoseStack: only the members that Leash Everything uses. */
public class class_4587 {
    private final Deque<class_4665> poses = new ArrayDeque<>();

    public class_4587() {
        poses.add(new class_4665(new Matrix4f()));
    }

    /** translate. */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate. */
    public void method_46416(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        poses.getLast().pose.scale(x, y, z);
    }

    /** mulPose. */
    public void method_22907(Quaternionf rotation) {
        poses.getLast().pose.rotate(rotation);
    }

    /** pushPose. */
    public void method_22903() {
        poses.addLast(new class_4665(new Matrix4f(poses.getLast().pose)));
    }

    /** popPose. */
    public void method_22909() {
        poses.removeLast();
    }

    /** last. */
    public class_4665 method_23760() {
        return poses.getLast();
    }

    /** PoseStack.Pose. */
    public static class class_4665 {
        private final Matrix4f pose;

        class_4665(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose. */
        public Matrix4f method_23761() {
            return pose;
        }
    }
}
