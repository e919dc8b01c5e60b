/*
 * appendText returns a TextLayout, so placed strings chain before finish.
 */
package app.drawing;

public interface TextLayout {
  TextLayout appendText(float x, float y, String text);

  void finish();
}
