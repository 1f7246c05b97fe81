package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft 1.20.1's VertexConsumer: only the members that Leash Everything uses. */
public interface class_4588 {

    /** vertex: starts a vertex at the position, moved by the pose. */
    class_4588 method_22918(Matrix4f pose, float x, float y, float z);

    /** color. */
    class_4588 method_22915(float red, float green, float blue, float alpha);

    /** uv2: the packed light. */
    class_4588 method_22916(int packedLight);

    /** endVertex. */
    void method_1344();

    /** putBulkData: the quad's corners, moved by the pose, in the given colour and light. */
    default void method_22919(class_4587.class_4665 pose, class_777 quad, float red, float green, float blue,
            int packedLight, int packedOverlay) {
        int[] vertices = quad.method_3357();
        for (int i = 0; i + 2 < vertices.length; i += 8) {
            method_22918(pose.method_23761(), Float.intBitsToFloat(vertices[i]), Float.intBitsToFloat(vertices[i + 1]),
                Float.intBitsToFloat(vertices[i + 2])).method_22915(red, green, blue, 1.0F).method_22916(packedLight).method_1344();
        }
    }
}
