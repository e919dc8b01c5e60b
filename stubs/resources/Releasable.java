// Stand-in for the chart library's disposable interface (commercial AAR): something that frees
// what it holds.
package resources;

public interface Releasable {
    void release();
}
