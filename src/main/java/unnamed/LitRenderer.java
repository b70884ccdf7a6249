/*
 * Each frame reads four colour fields that setClearColor writes, and the viewport follows every
 * size change of the surface.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The OpenGL ES 1 renderer of devices without ES 2.0: it fills the surface with the set colour. */
public final class LitRenderer implements GLSurfaceView.Renderer {
    /**
     * Each component starts at 0, so until setClearColor runs every frame clears to transparent
     * black.
     */
    private float red;
    private float green;
    private float blue;
    private float alpha;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Setting the clear colour on every frame lets a new value from setClearColor show on the
        // next draw.
        gl.glClearColor(red, green, blue, alpha);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    public void setClearColor(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }
}
