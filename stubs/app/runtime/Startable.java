// Placeholder written by the chart issues only so that app/util/AppUtils (which chart code calls)
// compiles; the logging issue (3) owns this type: replace this file by its version.
package app.runtime;

public interface Startable {
    void start();

    void stop();
}
