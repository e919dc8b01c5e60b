// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.gl;

public abstract class ShaderProgram {

    public final String vertexShader;
    public final String fragmentShader;
    public int programId;

    protected ShaderProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void load() {
        throw new UnsupportedOperationException("No OpenGL under this build");
    }
}
