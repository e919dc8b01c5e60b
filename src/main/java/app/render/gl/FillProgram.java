/*
 * Abstract shader program whose load queries the vFillTexCoord attribute and u_FillTexture uniform
 * locations on programId after the base load.
 */
package app.render.gl;

import android.opengl.GLES20;

public abstract class FillProgram extends ShaderProgram {
  public FillProgram(String vertexShader, String fragmentShader) {
    super(vertexShader, fragmentShader);
  }

  @Override
  public void load() {
    super.load();
    GLES20.glGetAttribLocation(programId, "vFillTexCoord");
    GLES20.glGetUniformLocation(programId, "u_FillTexture");
  }
}
