// Stand-in for the chart library's clearable interface (commercial AAR): something whose contents
// can be cleared for reuse.
package app.resources;

public interface Clearable {
    void clear();
}
