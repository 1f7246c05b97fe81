package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's MultiBufferSource: only the members that Leash Everything uses. */
public interface class_4597 {

    class_4588 getBuffer(class_1921 type);

    /** MultiBufferSource.BufferSource: one recording buffer per render type, the same one each time. */
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> buffers = new HashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 type) {
            // Nothing is ended or drawn here. The game's buffer source ends the previous batch
            // when a type without a fixed buffer of its own is asked for.
            return buffers.computeIfAbsent(type, t -> new class_287());
        }
    }
}
