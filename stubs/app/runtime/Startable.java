package app.runtime;

/**
 * Stand-in for the chart library's start-stop contract, under the name app/util uses.
 */
public interface Startable {
    void start();

    void stop();
}
