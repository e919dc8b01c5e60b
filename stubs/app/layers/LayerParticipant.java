// Stand-in for the chart library's interface of axis render components (commercial AAR): a
// component that frees what it drew with once the axis is redrawn from scratch.
package app.layers;

public interface LayerParticipant {
    void recycle();
}
