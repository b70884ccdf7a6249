/*
 * Wraps one GL program and draws a Mesh with it. The constructor picks a vertex shader by render
 * type and a fragment shader by the front flag, compiles and links them, and caches uniform and
 * attribute locations; because it makes GL calls, it needs a current GL context. Each draw call
 * binds the mesh buffers and builds view × model. It then advances a scale and alpha animation
 * chosen by render type and held in this instance's fields, uploads the uniforms, and draws points
 * or a line strip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

public final class MeshRenderer extends GlShader 
{
	private final int vertexLocation;
	private final int normalLocation;
	private final int textureLocation;
	private final int mvMatrixLocation;
	private final int projMatrixLocation;
	private int pointSizeLocation;
	private int alphaLocation;
	
	
	protected float[] viewMatrix = new float[16];
	protected float[] projectionMatrix = new float[16];
	private boolean growing = true;
	private boolean growingSlowly = true;
	private boolean active = true;
	private boolean scaleEnabled = true;
	private float scaleX;
	private float scaleY;
	private float scaleZ;
	private float alpha;
	private float baseAlpha = 0.6f;
	private float pulseVelocity;
	private float dampingVelocity;
	private float pointSize = 1;
	private float screenScale = 1;
	/**
	 * This selects the animation branch in draw; it is distinct from draw's mode parameter, which
	 * shadows it and holds a SceneRenderer.Mode value.
	 */
	int mode = SceneView.RenderType.Plain;

	MeshRenderer(Context context, boolean front, int renderType, boolean smooth) {
		String vertexProgramCode = null;
		String fragmentProgramCode = null;
		
		this.mode = renderType;
		
		scaleEnabled = smooth;
		
		// The cast requires the context to be an Activity. Both values start as the same width
		// ratio, and several draw branches reset pointSize to screenScale.
		pointSize = computeScreenScale((Activity) context);
		screenScale = computeScreenScale((Activity) context);
		
		switch (renderType) {
		case SceneView.RenderType.Plain:
			// Smooth Plain starts at scale 0 and alpha 0 so that draw grows and fades it in.
			// Non-smooth Plain and Scene start at 1, and the default branch leaves the scales at
			// Java's default of 0.
			if (smooth) {
				scaleX = 0;
				scaleY = 0;
				scaleZ = 0;
				alpha = 0;
			} else {
				scaleX = 1;
				scaleY = 1;
				scaleZ = 1;
			}
			vertexProgramCode = ResourceReader.readRawResource(
					context,
					R.raw.plain_vertex_shader
			);
			break;
		case SceneView.RenderType.Scene:
			scaleX = 1;
			scaleY = 1;
			scaleZ = 1;
			vertexProgramCode = ResourceReader.readRawResource(
					context,
					R.raw.scene_vertex_shader
			);
			break;
		default:
			vertexProgramCode = ResourceReader.readRawResource(
					context,
					R.raw.plain_vertex_shader
			);
			break;
		}
		
		if (front) {
			fragmentProgramCode = ResourceReader.readRawResource(
					context,
					R.raw.front_fragment_shader
			);
		} else {
			fragmentProgramCode = ResourceReader.readRawResource(
					context,
					R.raw.back_fragment_shader
			);
		}
		
		// The fragment shader is compiled only if the vertex shader succeeds. If either compile or
		// the link fails, programId stays or becomes 0, and the location lookups below still run
		// against it.
		int vertexProgramHandle = compileShader(
				vertexProgramCode,
				GLES20.GL_VERTEX_SHADER
		);
		
		if (vertexProgramHandle != 0) {
			int fragmentProgramHandle = compileShader(
					fragmentProgramCode,
					GLES20.GL_FRAGMENT_SHADER
			);
			
			if (fragmentProgramHandle != 0) {
				// first, create an empty program object.
				programId = GLES20.glCreateProgram();

				if (programId != 0)
				{
					// shaders are compiled. we can attach them to our program.
					GLES20.glAttachShader(programId, vertexProgramHandle);
					GLES20.glAttachShader(programId, fragmentProgramHandle);
					
					// now we can link the two shaders together into a program.
					GLES20.glLinkProgram(programId);

					// get the link status.
					final int[] linkStatus = new int[1];
					GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);

					// if the link failed, delete the program
					if (linkStatus[0] == 0) {
						GLES20.glGetProgramInfoLog(programId);
						GLES20.glDeleteProgram(programId);
						programId = 0;
					}

				}
			}
		}
		
		this.mvMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVMatrix");
		this.projMatrixLocation = GLES20.glGetUniformLocation(programId, "uPMatrix");
		this.textureLocation = GLES20.glGetUniformLocation(programId, "uTexture");
		this.vertexLocation = GLES20.glGetAttribLocation(programId, "aVertex");
		this.normalLocation = GLES20.glGetAttribLocation(programId, "aNormal");
		GLES20.glGetAttribLocation(programId, "aTexCoord");
		this.alphaLocation = GLES20.glGetUniformLocation(programId, "u_Alpha");
		this.pointSizeLocation = GLES20.glGetUniformLocation(programId, "u_PointSize");
	}
	
	public final void draw(Mesh mesh, boolean fill, int mode) {
		
		// enable depth test
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		
		// specify the program to use
		GLES20.glUseProgram(programId);
		
		// assign the vertices
		GLES20.glEnableVertexAttribArray(vertexLocation);
		GLES20.glEnableVertexAttribArray(normalLocation);
		GLES20.glVertexAttribPointer(vertexLocation, 3, GLES20.GL_FLOAT, false, 0, mesh.vertexBuffer);
		GLES20.glVertexAttribPointer(normalLocation, 3, GLES20.GL_FLOAT, false, 0, mesh.normalBuffer);
		
		float modelViewMatrix[] = new float[16];
		Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, mesh.modelMatrix, 0);
		
		GLES20.glEnable(GLES20.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending: the shader's color
		// is added in full and the destination is scaled down by the source alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		float deltaLimit;
		
		// The switch tests this.mode, the render type, while Plain and Glow compare the parameter.
		// scaleM post-multiplies view × model, so scaling happens in model space. Most branches
		// pass the scale before updating it, so a change shows on the next frame.
		switch (this.mode) {
			case SceneView.RenderType.Plain:

				// Smooth growth: velocity gains 0.0025 per frame below scale 0.2 and 0.0075 up to
				// 0.7, and loses 0.015 above 0.7, resetting to 0.0025 if it goes negative. From 0
				// the scale runs 0.0025, 0.0075, 0.015… Reaching 1 snaps it to 1 and clears
				// active, which this class never sets true again.
				if (active && scaleEnabled) {
					Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);
					
					if (growing) {
						if (scaleX < 0.2f) {
							pulseVelocity += 0.0025f;
						} else if (scaleX > 0.7f) {
							pulseVelocity -= 0.015f;
							if (pulseVelocity < 0) {
								pulseVelocity = 0.0025f;
							}
						} else {
							pulseVelocity += 0.0075f;
						}
						
						if (scaleX < 1.0f) {
							scaleX += pulseVelocity;
							scaleY += pulseVelocity;
							scaleZ += pulseVelocity;
						} else {
							scaleX = 1.0f;
							scaleY = 1.0f;
							scaleZ = 1.0f;
							active = false;
						}
					} else {
						if (scaleX > 1) {
							scaleX -= pulseVelocity;
							scaleY -= pulseVelocity;
							scaleZ -= pulseVelocity;
						} else {
							active = false;
						}
					}
					
					if (active) {
						// Alpha fades in by 0.02 per frame while growing, taking about 30 frames
						// from 0, and holds at 0.6 once active ends.
						if (alpha < 0.6f) {
							alpha += 0.02f;
						} else {
							alpha = 0.6f;
						}
					} else {
						alpha = 0.6f;
					}
				} else if (mode == SceneRenderer.Mode.SINK || mode == SceneRenderer.Mode.LIFT) {
					Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);
					// In this breathing step X, Y and Z move by 0.002, 0.001 and 0.0005, so from 1
					// the X scale reaches 1.008 in about 4 frames and then steps back down to 1.
					if (growingSlowly) {
						if (scaleX < 1.008f) {
							scaleX += 0.002;
							scaleY += 0.001;
							scaleZ += 0.0005;
						} else {
							growingSlowly = false;
						}
					} else {
						if (scaleX > 1) {
							scaleX -= 0.002;
							scaleY -= 0.001;
							scaleZ -= 0.0005;
						} else {
							growingSlowly = true;
						}
					}
					alpha = 0.6f;
				} else {
					alpha = 0.6f;
				}
				
				this.pointSize = this.screenScale;
				GLES20.glUniform1f(this.alphaLocation, alpha);
				GLES20.glUniform1f(this.pointSizeLocation, this.pointSize);
				break;
				
			case SceneView.RenderType.Scene:
				Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);
	 
				deltaLimit = 0.007999999f;
				// The scale grows 0.008 per frame from 1 to 1.12 in about 15 frames, then shrinks
				// at a third of that rate, taking about 45 frames back to 1, and repeats. The
				// growing flag is also read by the Plain branch.
				if (growing) {
					if (scaleX < 1.12f) {
						scaleX += deltaLimit;
						scaleY += deltaLimit;
						scaleZ += deltaLimit;
					} else {
						growing = false;
					}
				} else {
					if (scaleX > 1) {
						scaleX -= 0.0026666666f;
						scaleY -= 0.0026666666f;
						scaleZ -= 0.0026666666f;
					} else {
						growing = true;
					}
				}
				this.pointSize = this.screenScale;
				
				GLES20.glUniform1f(this.alphaLocation, 0.4f);
				GLES20.glUniform1f(this.pointSizeLocation, this.pointSize);
				break;
			case SceneView.RenderType.Pulse:
				
				// The scale decays toward 0.95 with a speed that accumulates, faster between 0.96
				// and 0.98, and a drop below 0.95 clamps to it and zeroes the speed. From 1.0 it
				// runs 0.9985, 0.9955, 0.991… This branch leaves pointSize as it was.
				if (scaleX > 0.95f) {
					if (scaleX > 0.98) {
						dampingVelocity += 0.0015f;
					} else if (scaleX > 0.96f) {
						dampingVelocity += .0068f;
					} else {
						dampingVelocity += 0.0015f;
					}
					scaleX -= dampingVelocity;
					scaleY -= dampingVelocity;
					scaleZ -= dampingVelocity;
					if (scaleX < 0.95f) {
						scaleX = 0.95f;
						scaleY = 0.95f;
						scaleZ = 0.95f;
						dampingVelocity = 0;
					}
				}
				
				Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);
				
				GLES20.glUniform1f(this.alphaLocation, 0.6f);
				GLES20.glUniform1f(this.pointSizeLocation, this.pointSize);
				break;
				
			case SceneView.RenderType.Rotate:
				
				// The scale is clamped up to at least 1 and drawn once, then this.mode switches to
				// Plain so later frames take the Plain branch.
				if (scaleX < 1) {
					scaleX = 1;
					scaleY = 1;
					scaleZ = 1;
				}
				
				Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);
				
				this.mode = SceneView.RenderType.Plain;
				
				GLES20.glUniform1f(this.alphaLocation, 0.6f);
				GLES20.glUniform1f(this.pointSizeLocation, this.pointSize);
				break;
			case SceneView.RenderType.Gradient:
				// Starting from scale 1, alpha 0.6 and pointSize = screenScale, all three reach
				// their floors together after 18 frames: 0.4 / 18 = 0.0222 for scale, 0.2 / 18 =
				// 0.0111 for alpha, and 0.4 × screenScale / 18 for point size.
				Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);
				// shrink
				if (scaleX > 0.6f) {
					scaleX -= 0.02222222f;
					scaleY -= 0.02222222f;
					scaleZ -= 0.02222222f;
				}
				// fade out
				if (this.baseAlpha > 0.4f) {
					this.baseAlpha -= 0.011111112f;
				}
				if (this.pointSize > this.screenScale * 0.6f) {
					this.pointSize -= (this.screenScale - (this.screenScale * 0.6f)) / 18;
				}
				
				GLES20.glUniform1f(this.alphaLocation, this.baseAlpha);
				GLES20.glUniform1f(this.pointSizeLocation, this.pointSize);
				break;
				
			case SceneView.RenderType.Glow:
				// The scale is reset to 1 before scaleM on both paths, so the drawn scale is 1 and
				// only growingSlowly carries from frame to frame.
				scaleX = 1;
				scaleY = 1;
				scaleZ = 1;
				if (mode == SceneRenderer.Mode.SINK || mode == SceneRenderer.Mode.LIFT) {
					Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);

					if (growingSlowly) {
						if (scaleX < 1.008f) {
							scaleX += 0.002;
							scaleY += 0.001;
							scaleZ += 0.0005;
						} else {
							growingSlowly = false;
						}
					} else {
						if (scaleX > 1) {
							scaleX -= 0.002;
							scaleY -= 0.001;
							scaleZ -= 0.0005;
						} else {
							growingSlowly = true;
						}
					}
				} else {
					Matrix.scaleM(modelViewMatrix, 0, scaleX, scaleY, scaleZ);
				}

				this.pointSize = this.screenScale;
				
				GLES20.glUniform1f(this.alphaLocation, 0.6f);
				GLES20.glUniform1f(this.pointSizeLocation, this.pointSize);
				
				break;
			default:
				this.pointSize = this.screenScale;
				
				GLES20.glUniform1f(this.alphaLocation, 0.6f);
				GLES20.glUniform1f(this.pointSizeLocation, this.pointSize);
				break;
		}
		
		GLES20.glUniformMatrix4fv(this.mvMatrixLocation, 1, false, modelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(this.projMatrixLocation, 1, false, projectionMatrix, 0);
		
		GLES20.glLineWidth(1);
		if (fill) {
			GLES20.glDrawElements(GLES20.GL_POINTS, mesh.indexCount, GLES20.GL_UNSIGNED_SHORT, mesh.indexBuffer);
		} else {
			GLES20.glDrawElements(GLES20.GL_LINE_STRIP, mesh.indexCount, GLES20.GL_UNSIGNED_SHORT, mesh.indexBuffer);
		}
		
		GLES20.glDisableVertexAttribArray(normalLocation);
		GLES20.glDisableVertexAttribArray(vertexLocation);
	}
	
	// scale relative to a 1080 pixel reference
	private static float computeScreenScale(Activity activity) {
		// A 1440-pixel-wide screen gives 1.333 and a 720-pixel one gives 0.667.
		return DensityUtils.getScreenWidth(activity) / 1080.0f;
	}
	
}
