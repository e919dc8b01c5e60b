/*
 * Unchecked render error for a failed program link. It holds a header, two ShaderInfo values and a
 * log, and prints them as newline-terminated lines. getMessage returns that printed text, not the
 * string passed to the superclass.
 */
package app.render.error;

public class ProgramLinkException extends RenderException {

  public ProgramLinkException(String log, ShaderInfo vertexShader, String link, ShaderInfo fragmentShader) {
    // The superclass text joins log, link and fragmentShader with "; " and has no cause.
    // getMessage below is overridden, so callers never read this string through it.
    super(log + "; " + link + "; " + fragmentShader, null);
    header = log;
    this.vertexShader = vertexShader;
    vertexLog = link;
    this.fragmentShader = fragmentShader;
    this.footer = null;
  }

  public final String header;
  public final ShaderInfo vertexShader;
  public final String vertexLog;
  public final ShaderInfo fragmentShader;
  public final String footer;

  @Override
  public final String getMessage() {
    return toString();
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    var header = this.header;
    if (header != null) {
      stringBuilder.append(header);
      stringBuilder.append("\n");
    }
    String vertexLog = this.vertexLog;
    var fragmentShader = this.fragmentShader;
    var vertexShader = this.vertexShader;
    // The vertex shader line is left out only when vertexLog and fragmentShader are both present,
    // the two names differ, and kind and flags both match; e.g. shaders named "a" and "b" with
    // equal kind and flags print no vertex line.
    if (vertexShader != null)
      if (vertexLog == null || fragmentShader == null || vertexShader.name.equals(fragmentShader.name) || vertexShader.kind != fragmentShader.kind || vertexShader.flags != fragmentShader.flags) {
        stringBuilder.append(vertexShader);
        stringBuilder.append("\n");
      }
    if (vertexLog != null) {
      stringBuilder.append(vertexLog);
      stringBuilder.append("\n");
    }
    if (fragmentShader != null) {
      stringBuilder.append(fragmentShader);
      stringBuilder.append("\n");
    }
    var footer = this.footer;
    if (footer != null) {
      stringBuilder.append(footer);
      stringBuilder.append("\n");
    }
    return stringBuilder.toString();
  }

}
