/*
 * Shader program that stores the location of the u_DashTexture uniform once the base load has run.
 */
package app.render.gl;

import android.opengl.GLES20;

public final class DashProgram extends ShaderProgram {
  public DashProgram(String vertexShader, String fragmentShader) {
    super(vertexShader, fragmentShader);
  }

  /**
   * Stays 0 until load runs, and GL reports -1 if the program has no active uniform by that name.
   */
  public int dashTextureLocation;

  @Override
  public void load() {
    super.load();
    dashTextureLocation = GLES20.glGetUniformLocation(programId, "u_DashTexture");
  }
}
