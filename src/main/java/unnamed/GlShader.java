/*
 * Base for shader programs: it holds the linked program id and compiles one shader source,
 * returning its handle or 0.
 */
package unnamed;

import android.opengl.GLES20;

public abstract class GlShader {
	protected int programId;

	public static int compileShader(String code, int shaderType) {
		int shader_handle = GLES20.glCreateShader(shaderType);

		if (shader_handle != 0) {
			GLES20.glShaderSource(shader_handle, code);
			GLES20.glCompileShader(shader_handle);

			final int[] compileStatus = new int[1];

			GLES20.glGetShaderiv(shader_handle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

			// On compile failure the log is fetched and not kept, and the shader is deleted, so
			// callers only see 0.
			if (compileStatus[0] == 0) {
				GLES20.glGetShaderInfoLog(shader_handle);

				GLES20.glDeleteShader(shader_handle);

				shader_handle = 0;
			}
		}
		
		return shader_handle;
	}
}
