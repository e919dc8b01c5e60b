// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

public interface ChangeHandler {
    void handleChange();
}
