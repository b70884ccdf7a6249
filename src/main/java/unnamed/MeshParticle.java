/*
 * Holds one vertex's current and home position and moves it through an out, hold and back-in
 * cycle, with one animate call per frame.
 */
package unnamed;

public final class MeshParticle {
	protected float positionX;
	protected float positionY;
	protected float positionZ;
	protected float homeX;
	protected float homeY;
	protected float homeZ;
	protected int frameTimer;
	protected int durationFrames;
	protected boolean enabled;
	protected int groupIndex;
	protected boolean marked;
	protected boolean expanding;
	protected boolean returned = false;
	protected int stage;
	
	MeshParticle() {
		
	}
	
	public final void animate()
	{
		// With durationFrames 15 as Mesh sets it, 15 frames push each coordinate 0.035 away from
		// zero. 24 more frames only count stage up to 25. Then frameTimer becomes 45, and 45
		// frames pull each coordinate back 0.011666667. Since 15 × 0.035 = 45 × 0.011666667 =
		// 0.525, the cycle ends where it began, after 84 frames.
		float speedOut = 0.035f;
		float speedIn = 0.011666667f;
		if (this.expanding) {
			if (this.stage == 0) {
				this.frameTimer++;
				if (this.positionX > 0.0f) {
					this.positionX += speedOut;
				} else {
					this.positionX -= speedOut;
				}
				if (this.positionY > 0.0f) {
					this.positionY += speedOut;
				} else {
					this.positionY -= speedOut;
				}
				if (this.positionZ > 0.0f) {
					this.positionZ += speedOut;
				} else {
					this.positionZ -= speedOut;
				}
			}
			if (this.frameTimer >= this.durationFrames) {
				this.stage++;
				if (this.stage >= 25) {
					this.expanding = false;
					this.frameTimer *= 3;
					this.stage = 0;
				}
			}
		} else {
			if (this.positionX > 0.0f) {
				this.positionX -= speedIn;
			} else {
				this.positionX += speedIn;
			}
			if (this.positionY > 0.0f) {
				this.positionY -= speedIn;
			} else {
				this.positionY += speedIn;
			}
			if (this.positionZ > 0.0f) {
				this.positionZ -= speedIn;
			} else {
				this.positionZ += speedIn;
			}
			this.frameTimer--;
			if (this.frameTimer <= 0) {
				this.expanding = true;
				this.frameTimer = 0;
				// This class does not clear returned afterwards; Mesh reads it to restart its
				// frame counter.
				this.returned = true;
				
				// snap back to 'home' to ensure alignment.
				this.positionX = this.homeX;
				this.positionY = this.homeY;
				this.positionZ = this.homeZ;
			}
		}
	}
}
