// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.error;

public class ShaderInfo {

    public final String name;
    public final int kind;
    public final int flags;

    public ShaderInfo(String name, int kind, int flags) {
        this.name = name;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return name + " (kind " + kind + ", flags " + flags + ")";
    }
}
