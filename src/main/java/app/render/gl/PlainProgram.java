/*
 * Shader program with no uniform or attribute lookups beyond the base class.
 */
package app.render.gl;

public final class PlainProgram extends ShaderProgram {
  public PlainProgram(String vertexShader, String fragmentShader) {
    super(vertexShader, fragmentShader);
  }
}
