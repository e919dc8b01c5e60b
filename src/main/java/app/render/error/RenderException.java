/*
 * Unchecked base exception for rendering errors, with constructors taking a message, a cause, or
 * both.
 */
package app.render.error;

public class RenderException extends RuntimeException {
  public RenderException(String message) {
    super(message);
  }
  public RenderException(String message, Throwable cause) {
    super(message, cause);
  }

  public RenderException(Throwable cause) {
    super(cause);
  }
}
