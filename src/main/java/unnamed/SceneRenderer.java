/*
 * Draws a SphereMesh as particles through a MeshRenderer on the thread the GLSurfaceView uses for
 * its callbacks. setRenderType and setClearColor only store values, and onDrawFrame hands them to
 * the renderer or to GL on the next frame. Each frame clears the buffers, draws the mesh with the
 * current mode, then advances its particles.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The shield's particle sphere on the scan screen: one sphere mesh drawn as points by a
 * MeshRenderer of the current render type. A press sinks the sphere, a release lifts it back.
 */
public final class SceneRenderer implements GLSurfaceView.Renderer {

    /** How the sphere moves while it is drawn. */
    public static final class Mode {
        public static final int START = 0;
        public static final int SINK = 1;
        public static final int LIFT = 2;

        private Mode() {
        }
    }

    private final Context context;
    private Mesh mesh;
    private MeshRenderer meshRenderer;
    private int renderType = SceneView.RenderType.Plain;
    private int mode = Mode.START;
    private float clearRed;
    private float clearGreen;
    private float clearBlue;
    private float clearAlpha;
    private boolean clearPending;
    public boolean showScale;

    public SceneRenderer(Context context, boolean smooth) {
        this.context = context;
        this.showScale = smooth;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mesh = new SphereMesh(10, 10, 1.6f);
        mesh.createParticles();
        meshRenderer = new MeshRenderer(context, true, SceneView.RenderType.Plain, showScale);
        // The type chosen before the surface existed replaces the Plain type the renderer was
        // built with.
        meshRenderer.mode = renderType;
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // The camera sits at z = -5 looking at the origin with y up. That puts the origin 5 units
        // away, between the near (1) and far (500) planes set on resize.
        Matrix.setLookAtM(meshRenderer.viewMatrix, 0, 0f, 0f, -5f, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // tan 45° is 1, so top is 1 at near plane 1, giving a 90° vertical field of view. Width
        // follows the aspect ratio: a 1080 by 1920 surface gives right = 1080/1920 = 0.5625.
        float top = (float) Math.tan(Math.toRadians(45.0));
        float right = top * width / height;
        Matrix.frustumM(meshRenderer.projectionMatrix, 0, -right, right, -top, top, 1f, 500f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear colour is set here because GL calls belong on the thread that onDrawFrame runs
        // on, and setClearColor may be called from another thread.
        if (clearPending) {
            GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
            clearPending = false;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // This is copied every frame, so a setRenderType call takes effect on the next frame.
        meshRenderer.mode = renderType;
        meshRenderer.draw(mesh, true, mode);
        // Particles advance after drawing, so each frame shows the state left by the previous one.
        mesh.updateParticles();
    }

    /** The colour is applied on the next frame. */
    public void setClearColor(float r, float g, float b, float a) {
        clearRed = r;
        clearGreen = g;
        clearBlue = b;
        clearAlpha = a;
        clearPending = true;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
        // Pulse sinks the sphere and Rotate lifts it; any other type, Plain included, draws with
        // START.
        if (renderType == SceneView.RenderType.Pulse) {
            mode = Mode.SINK;
        } else if (renderType == SceneView.RenderType.Rotate) {
            mode = Mode.LIFT;
        } else {
            mode = Mode.START;
        }
    }
}
