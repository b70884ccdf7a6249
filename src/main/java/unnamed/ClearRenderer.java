/*
 * Clears a GLSurfaceView's colour buffer every frame to one RGBA colour; glClearColor is issued
 * only while clearPending is set, which a new surface or a caller raises.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Fills its surface with one colour (red, green, blue, alpha); a new colour is drawn on request. */
public final class ClearRenderer implements GLSurfaceView.Renderer {
    float clearRed;
    float clearGreen;
    float clearBlue;
    float clearAlpha;
    /**
     * Starts true so the first frame applies the colour; raise it after changing the colour
     * fields.
     */
    boolean clearPending = true;

    public ClearRenderer(float[] color) {
        if (color != null) {
            clearRed = color[0];
            clearGreen = color[1];
            clearBlue = color[2];
            clearAlpha = color[3];
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface may come with a new GL context, which loses the clear colour.
        clearPending = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (clearPending) {
            GLES20.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
            clearPending = false;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
