/*
 * Base for meshes whose vertex positions are animated in place. createParticles makes one
 * MeshParticle per sampled vertex and records its home position. updateParticles steps a subset of
 * them and writes their positions back into vertexBuffer, which renderers read directly.
 * vertexBuffer and indexCount must be filled before particles are created.
 */
package unnamed;

import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class Mesh {
	private List<MeshParticle> particles;
	protected float[] modelMatrix = new float[16];
	protected FloatBuffer vertexBuffer;
	protected FloatBuffer normalBuffer;
	protected ShortBuffer indexBuffer;
	protected int indexCount;
	protected int frameIndex;
	private int segmentPhase = 0;
	
	Mesh() {
		this.particles = new ArrayList<MeshParticle>();
		// initialize modelMatrix as an identity matrix
		Matrix.setIdentityM(modelMatrix, 0);
	}
	
	public final void createParticles() 
	{
		if (this.particles != null){
			this.particles.clear();
		}
		// Offset i counts floats and only multiples of 3 are used, so particle k reads vertex k;
		// with indexCount 600, i runs to 299 and yields 100 particles for vertices 0–99.
		for (int i = 0; i < this.indexCount / 2; i++){
			if (i % 3 != 0) {
				continue;
			}
			MeshParticle frag = new MeshParticle();
			frag.groupIndex = (i / 3);
			frag.positionX = this.vertexBuffer.get(i);
			frag.positionY = this.vertexBuffer.get(i + 1);
			frag.positionZ = this.vertexBuffer.get(i + 2);
			frag.homeX = this.vertexBuffer.get(i);
			frag.homeY = this.vertexBuffer.get(i + 1);
			frag.homeZ = this.vertexBuffer.get(i + 2);
			frag.expanding = true;
			frag.enabled = true;
			frag.marked = false;
			frag.durationFrames = 15;
			this.particles.add(frag);
		}
	}
	
	public final void updateParticles() 
	{
		if (this.particles == null || this.particles.size() <= 0) {
			this.createParticles();
		}
		// Only offsets that are multiples of 9 are stepped, meaning particles 0, 3, 6…, so every
		// third sampled vertex moves; the size check skips offsets past the list.
		for (int i = 0; i < this.indexCount / 2; i++){
			if (i % 9.0f != 0) {
				continue;
			}
			MeshParticle frag = null;
			if (this.particles != null) {
				if (this.particles.size() > i / 3) {
					frag = this.particles.get(i / 3);
				}
			}
			if (frag != null) {
				frag.animate();
				this.vertexBuffer.put(i, frag.positionX);
				this.vertexBuffer.put(i + 1, frag.positionY);
				this.vertexBuffer.put(i + 2, frag.positionZ);
				if (frag.returned) {
					this.frameIndex = 0;
					this.segmentPhase++;
					if (this.segmentPhase > 2) {
						this.segmentPhase = 0;
					}
				}
			}
		}
		this.frameIndex++;
	}
}
