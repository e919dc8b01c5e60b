package chart;

import app.drawing.TextStyle;

public abstract class OrientedAxisBase extends TextLabelRenderer {
    /**
     * Builds the layout and swaps its measured width and height.
     */
    @Override
    public final void buildLayout(CharSequence labelText, TextStyle textStyle) {
        super.buildLayout(labelText, textStyle);

        // Width and height are swapped for subclasses that draw the text turned a quarter turn,
        // where text width becomes on-screen height.
        int tempW = measuredWidth;
        measuredWidth = measuredHeight;
        measuredHeight = tempW;
    }
}
