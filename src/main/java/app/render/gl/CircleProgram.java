/*
 * Shader program whose load runs the base load and then queries the u_CircleTexture uniform
 * location on programId.
 */
package app.render.gl;

import android.opengl.GLES20;

public final class CircleProgram extends ShaderProgram {
  public CircleProgram(String vertexShader, String fragmentShader) {
    super(vertexShader, fragmentShader);
  }

  @Override
  public void load() {
    super.load();
    GLES20.glGetUniformLocation(programId, "u_CircleTexture");
  }
}
