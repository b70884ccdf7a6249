/*
 * A GLSurfaceView that chooses its renderer from a render type and from whether GL ES 2 is
 * supported, then routes background color changes to that renderer. With ES 2, Scene and Bubble
 * use a DualSphereRenderer, Swirl uses a ClearRenderer that redraws only on request, and the other
 * types use a SceneRenderer. Without ES 2, a LitRenderer stands in for everything except Swirl.
 * The lifecycle overrides only forward to GLSurfaceView.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

public final class SceneView extends GLSurfaceView
{
	public static final class RenderType {
	    public static final int Plain = 1;
	    public static final int Gradient = 2;
	    public static final int Glow = 3;
	    public static final int Scene = 4;
	    public static final int Bubble = 5;
	    public static final int Swirl = 6;
	    public static final int Pulse = 7;
	    public static final int Rotate = 8;
	    /**
	     * values returns a copy, so callers cannot alter the shared table.
	     */
	    private static final int[] valueTable = new int[] {
	    	Plain,
	    	Gradient,
	    	Glow,
	    	Scene,
	    	Bubble,
	    	Swirl,
	    	Pulse,
	    	Rotate,
	    };
	    public static int[] values() {
	        return valueTable.clone();
	    }
	    
	    protected RenderType() {
	        // no instantiation;
	    }
	}

	public int renderMode = SceneView.RenderType.Plain;
	boolean glSupported = true;
	
	public SceneRenderer primaryRenderer;
	private DualSphereRenderer sceneRenderer;
	private ClearRenderer colorRenderer;
	private LitRenderer fallbackRenderer;

	public SceneView(Context context, int renderType, boolean smooth, float[] hexColor) {
		super(context);

		super.setVisibility(View.VISIBLE);

		this.renderMode = renderType;
		
		this.glSupported = ScanUtils.isGlEs2Supported(context);
		
		if (glSupported) {

			// This asks for an ES 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil;
			// the transparent format lets pixels cleared with zero alpha show what lies behind the
			// view.
			setEGLContextClientVersion(2);
	
			setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			
			getHolder().setFormat(PixelFormat.TRANSPARENT);
	
			switch (renderType) {
				// default sits before Plain with no statements, so Gradient, Glow, Pulse, Rotate
				// and any unknown value get a SceneRenderer.
				default:
				case RenderType.Plain:
					this.primaryRenderer = new SceneRenderer(context, smooth);
					setRenderer(this.primaryRenderer);
					setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
					break;
	
				case RenderType.Scene:
					this.sceneRenderer = new DualSphereRenderer(context, smooth);
					setRenderer(this.sceneRenderer);
					setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
					break;
					
				case RenderType.Bubble:
					// Bubble puts the surface on top of its window; apart from that it matches
					// Scene.
					setZOrderOnTop(true);
					this.sceneRenderer = new DualSphereRenderer(context, smooth);
					setRenderer(this.sceneRenderer);
					setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
					break;
	
				case RenderType.Swirl:
					this.colorRenderer = new ClearRenderer(hexColor);
					setRenderer(this.colorRenderer);
					// WHEN_DIRTY draws only on requestRender, which setBackgroundColor issues
					// after a color change.
					setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					break;
			}
		} else {
			// The same default placement sends Bubble and the other unlisted types to a
			// LitRenderer here.
			switch (renderType) {
				default:
				case RenderType.Plain:
					fallbackRenderer = new LitRenderer();
					setRenderer(fallbackRenderer);
					setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
					break;
	
				case RenderType.Scene:
					fallbackRenderer = new LitRenderer();
					setRenderer(fallbackRenderer);
					setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
					break;
	
				case RenderType.Swirl:
					this.colorRenderer = new ClearRenderer(hexColor);
					setRenderer(this.colorRenderer);
					setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					break;
			}
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder hollder) {
		super.surfaceDestroyed(hollder);
	}
	
	public final void setBackgroundColor(float[] hexColor) {
		// hexColor needs at least four entries. The cases mirror the constructor's: types that
		// fall to default update the primary and fallback renderers, while Scene and Bubble update
		// only sceneRenderer, which is null without ES 2.
		switch (this.renderMode) {
			default:
			case RenderType.Plain:
				if (this.primaryRenderer != null) {
					this.primaryRenderer.setClearColor(hexColor[0], hexColor[1], hexColor[2], hexColor[3]);
				}
				if (this.fallbackRenderer != null) {
					this.fallbackRenderer.setClearColor(hexColor[0], hexColor[1], hexColor[2], hexColor[3]);
				}
				break;
			case RenderType.Scene:
				if (this.sceneRenderer != null) {
					this.sceneRenderer.setClearColor(hexColor[0], hexColor[1], hexColor[2], hexColor[3]);
				}
				break;
			case RenderType.Bubble:
				if (this.sceneRenderer != null) {
					this.sceneRenderer.setClearColor(hexColor[0], hexColor[1], hexColor[2], hexColor[3]);
				}
				break;
			case RenderType.Swirl:
				if (this.colorRenderer != null) {
					this.colorRenderer.clearRed = hexColor[0];
					this.colorRenderer.clearGreen = hexColor[1];
					this.colorRenderer.clearBlue = hexColor[2];
					this.colorRenderer.clearAlpha = hexColor[3];
					// ClearRenderer's fields are set directly and a render is requested, because
					// its WHEN_DIRTY mode would not otherwise redraw.
					this.colorRenderer.clearPending = true;
					super.requestRender();
				}
				break;
		}
	}
	
	public final void setIsShowScale(boolean isShowScale) {
		// Only the SceneRenderer path is affected; the other renderers take their scale flag at
		// construction.
		if (this.primaryRenderer != null) {
			this.primaryRenderer.showScale = isShowScale;
		}
	}
	
}
