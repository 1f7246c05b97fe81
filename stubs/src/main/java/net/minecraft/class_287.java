package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft 1.20.1's BufferBuilder: records the vertices given to it, so a drawing can be read back. */
public class class_287 implements class_4588 {
    /** A finished vertex: its position after the pose, its colour and packed light. */
    public record Vertex(float x, float y, float z, float red, float green, float blue, float alpha, int light) {}

    /** The vertices drawn, in order. */
    public final List<Vertex> vertices = new ArrayList<>();
    private final Vector3f position = new Vector3f();
    private float red;
    private float green;
    private float blue;
    private float alpha;
    private int light;

    @Override
    public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        pose.transformPosition(x, y, z, position);
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    @Override
    public class_4588 method_22916(int packedLight) {
        this.light = packedLight;
        return this;
    }

    @Override
    public void method_1344() {
        vertices.add(new Vertex(position.x, position.y, position.z, red, green, blue, alpha, light));
    }
}
