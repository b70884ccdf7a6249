/*
 * Builds a latitude and longitude sphere mesh of the given radius and fills the inherited vertex,
 * normal and index buffers.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class SphereMesh extends Mesh {

    SphereMesh(int lats, int longs, float scale) {
        List<Float> vertices = new ArrayList<>();
        List<Float> normals = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();

        // Rings run from lat 0 at the top pole (y = 1) to lat = lats at the bottom (y = -1); each
        // ring has longs + 1 vertices because the last one repeats the first to close the seam, so
        // lats 2 and longs 3 give 12 vertices.
        for (int lat = 0; lat <= lats; lat++) {
            float theta = lat * (float) Math.PI / lats;
            float sinTheta = (float) Math.sin(theta);
            float cosTheta = (float) Math.cos(theta);

            for (int lon = 0; lon <= longs; lon++) {
                float phi = lon * 2.0F * (float) Math.PI / longs;
                float sinPhi = (float) Math.sin(phi);
                float cosPhi = (float) Math.cos(phi);

                float x = cosPhi * sinTheta;
                float y = cosTheta;
                float z = sinPhi * sinTheta;

                // Normals are the unit-sphere point itself; only the positions are multiplied by
                // scale.
                normals.add(x);
                normals.add(y);
                normals.add(z);

                vertices.add(x * scale);
                vertices.add(y * scale);
                vertices.add(z * scale);

                // start is this vertex's index and end the one below it in the next ring; each
                // grid cell becomes two triangles, and the last ring and column have no cell, so
                // lats 2 and longs 3 give 2 × 3 × 6 = 36 indices.
                int start = lat * (longs + 1) + lon;
                int end = start + longs + 1;

                if (lon != longs && lat != lats) {
                    indices.add(start);
                    indices.add(end);
                    indices.add(start + 1);

                    indices.add(end);
                    indices.add(end + 1);
                    indices.add(start + 1);
                }
            }
        }

        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.size() * 4 * 8);
        // Each buffer uses native byte order and is rewound to position 0 after filling, so later
        // reads start at the first value.
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        for (float f : vertices) {
            vertexBuffer.put(f);
        }
        ((Buffer) vertexBuffer).position(0);

        ByteBuffer vbb2 = ByteBuffer.allocateDirect(normals.size() * 4 * 8);
        vbb2.order(ByteOrder.nativeOrder());
        normalBuffer = vbb2.asFloatBuffer();
        for (float f : normals) {
            normalBuffer.put(f);
        }
        ((Buffer) normalBuffer).position(0);

        ByteBuffer vbb3 = ByteBuffer.allocateDirect(indices.size() * 4 * 4);
        vbb3.order(ByteOrder.nativeOrder());
        indexBuffer = vbb3.asShortBuffer();
        for (int i : indices) {
            // Indices are stored as shorts.
            indexBuffer.put((short) i);
        }
        ((Buffer) indexBuffer).position(0);

        // indexCount is the number of indices, six per grid cell.
        indexCount = indices.size();
    }
}
