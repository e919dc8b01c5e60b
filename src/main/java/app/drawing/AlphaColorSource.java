/*
 * Color source that also reports a float alpha value.
 */
package app.drawing;

public interface AlphaColorSource extends ColorSource {
  float getAlpha();
}
