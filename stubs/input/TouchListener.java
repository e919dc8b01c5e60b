// Stand-in for the chart library's modifier touch interface (commercial AAR): a chart modifier's
// share of the surface's touch and generic motion events.
package input;

public interface TouchListener {
    void onTouchEvent(ModifierTouchEvent event);

    void onInteraction(ModifierTouchEvent event);

    boolean isEnabled();
}
