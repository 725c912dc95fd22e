// Stand-in for Minecraft 1.20.1's MultiBufferSource: vertex buffers by render type; a batch's vertices are kept
// in drawn when it ends.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** Stand-in glue: one vertex in world-to-camera space, with its colour. */
        public record Vertex(RenderType type, Vector3f pos, float r, float g, float b, float a) {
        }

        private final Map<RenderType, List<Vertex>> pending = new HashMap<>();
        public final List<Vertex> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Batches stay pending until they are ended by type. The game's buffer source ends the
            // previous shared batch when another render type is requested.
            List<Vertex> batch = pending.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                private Vector3f pos;
                private float[] color = {1, 1, 1, 1};

                @Override
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    pos = pose.transformPosition(x, y, z, new Vector3f());
                    return this;
                }

                @Override
                public VertexConsumer m_85950_(float r, float g, float b, float a) {
                    color = new float[] {r, g, b, a};
                    return this;
                }

                @Override
                public void m_5752_() {
                    // No other vertex elements are required here, unlike in the game.
                    batch.add(new Vertex(type, pos, color[0], color[1], color[2], color[3]));
                }
            };
        }

        public void m_109912_(RenderType type) {
            List<Vertex> batch = pending.remove(type);
            if (batch != null)
                drawn.addAll(batch);
        }
    }
}
