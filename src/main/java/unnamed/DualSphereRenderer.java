/*
 * Animates two identical spheres on a GLSurfaceView: one is drawn as points and the other as a
 * line strip, each by its own Scene-type MeshRenderer. onSurfaceCreated builds the meshes, the
 * shaders and a shared camera, and onSurfaceChanged sets the projections. onDrawFrame applies any
 * pending clear color, wobbles both model matrices by the same three angles, draws, and then steps
 * each mesh's particles. The secondary mesh gets its particles from its first updateParticles call
 * rather than at creation.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class DualSphereRenderer implements GLSurfaceView.Renderer 
{
	private Context context;
	private Mesh primaryMesh;
	private Mesh secondaryMesh;
	private MeshRenderer frontRenderer;
	private MeshRenderer backRenderer;
	private float clearRed;
	private float clearGreen;
	private float clearBlue;
	private float clearAlpha;
	
	/**
	 * Field initializers run before this body, so transparentBackground ends up true and the clear
	 * color stays transparent black.
	 */
	public DualSphereRenderer(Context context, boolean smooth)
	{
		this.context = context;
		this.showScale = smooth;
		this.transparentBackground = true;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// These are built here because MeshRenderer compiles shaders, which needs the GL context
		// this callback provides; a recreated surface rebuilds everything.
		this.primaryMesh = new SphereMesh(10, 10, 1.6f);
		this.secondaryMesh = new SphereMesh(10, 10, 1.6f);
		
		this.frontRenderer = new MeshRenderer(this.context, true, SceneView.RenderType.Scene, this.showScale);
		this.backRenderer = new MeshRenderer(this.context, false, SceneView.RenderType.Scene, this.showScale);
		
		this.primaryMesh.createParticles();
		
		if (this.transparentBackground){
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		}
		
		Matrix.setLookAtM(frontRenderer.viewMatrix, 0, 0.0f, 0.0f, -5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
		Matrix.setLookAtM(backRenderer.viewMatrix, 0, 0.0f, 0.0f, -5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		
		// top = tan(45°) = 1 at near 1 gives a 90° vertical field of view; a 1080×1920 surface
		// gives ratio 0.5625, so x spans ±0.5625 at the near plane.
		float ratio = (float) width / height;
		float top = (float) Math.tan(Math.toRadians(45.0) * 1.0);
		float right = top * ratio;
		float near = 1.0f;
		float far = 500.0f;
		Matrix.frustumM(frontRenderer.projectionMatrix, 0, -right, right, -top, top, near, far);
		Matrix.frustumM(backRenderer.projectionMatrix, 0, -right, right, -top, top, near, far);
	}

	/**
	 * These are per-frame increments in degrees: rotateM multiplies into model matrices that this
	 * class does not reset, so they act as angular speeds swinging between about -1 and 1.
	 */
	private float angleX = 0.0f;
	private float angleY = 0.0f;
	private float angleZ = 0.0f;
	private boolean xIncreasing = true;
	private boolean yIncreasing = true;
	private boolean zWaiting = true;
	private boolean zIncreasing = false;

	@Override
	public final void onDrawFrame(GL10 gl) 
	{
		this.frameCount++;
		
		// GL calls need the render thread's context, so setClearColor only stores the color and it
		// is applied here.
		if (this.clearPending) {
			if (!this.transparentBackground) {
				GLES20.glClearColor(this.clearRed, this.clearGreen, this.clearBlue, this.clearAlpha);
			}
			this.clearPending = false;
		}
		
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		Matrix.rotateM(primaryMesh.modelMatrix, 0, angleX, 0.0f, 1.0f, 0.0f);
		Matrix.rotateM(primaryMesh.modelMatrix, 0, angleY, 1.0f, 0.0f, 0.0f);
		Matrix.rotateM(primaryMesh.modelMatrix, 0, angleZ, 0.0f, 0.0f, 1.0f);
		
		Matrix.rotateM(secondaryMesh.modelMatrix, 0, angleX, 0.0f, 1.0f, 0.0f);
		Matrix.rotateM(secondaryMesh.modelMatrix, 0, angleY, 1.0f, 0.0f, 0.0f);
		Matrix.rotateM(secondaryMesh.modelMatrix, 0, angleZ, 0.0f, 0.0f, 1.0f);
		
		// rotation around the y axis
		if (xIncreasing) {
			angleX += 0.01f;
			if (angleX > 1.0f) {
				xIncreasing = false;
			}
		}
		if (!xIncreasing) {
			angleX -= 0.01f;
			if (angleX < -1.0f) {
				xIncreasing = true;
			}
		}
		
		// rotation around the x axis
		if (yIncreasing) {
			angleY += 0.01f;
			if (angleY > 1.0f) {
				yIncreasing = false;
			}
		}
		if (!yIncreasing) {
			angleY -= 0.01f;
			if (angleY < -1.0f) {
				yIncreasing = true;
			}
		}
		
		// rotation around the z axis
		
		if (!zWaiting) {
			// pause before the next z swing.
			if (zIncreasing) {
				// frameCount is reset only here, so the pause includes the swing frames: the first
				// down swing to -1 takes about 101 frames, which leaves about 79 of the 180.
				if (this.frameCount >= 180) {
					zWaiting = true;
					this.frameCount = 0;
				}
			} else {
				if (this.frameCount >= 240) {
					zWaiting = true;
					this.frameCount = 0;
				}
			}
		}
		
		// While zWaiting is true, angleZ swings 0.01 per frame; crossing ±1 reverses it and hands
		// over to the pause-and-return branch, which eases it back to exactly 0.
		if (zWaiting) {
			// swing around the z axis.
			if (zIncreasing) {
				angleZ += 0.01f;
				if (angleZ > 1.0f) {
					zIncreasing = false;
					zWaiting = false;
				}
			}
			if (!zIncreasing) {
				angleZ -= 0.01f;
				if (angleZ < -1.0f) {
					zIncreasing = true;
					zWaiting = false;
				}
			}
		} else {
			// return to start rotation if not already at 0.
			if (angleZ != 0) {
				if (angleZ > 0) {
					angleZ -= 0.01f;
					if (angleZ <= 0) {
						angleZ = 0;
					}
				} else {
					angleZ += 0.01f;
					if (angleZ >= 0) {
						angleZ = 0;
					}
				}
			}
		}
		
		frontRenderer.draw(this.primaryMesh, true, SceneRenderer.Mode.START);
		backRenderer.draw(this.secondaryMesh, false, SceneRenderer.Mode.START);
		
		this.primaryMesh.updateParticles();
		
		this.secondaryMesh.updateParticles();
	}
	
	private boolean transparentBackground = false;
	public final void setClearColor(float r, float g, float b, float a) {
		this.clearRed = r;
		this.clearGreen = g;
		this.clearBlue = b;
		this.clearAlpha = a;
		this.clearPending = true;
	}
	
	private boolean clearPending = false;
	private int frameCount = 0;
	private boolean showScale = true;
}
