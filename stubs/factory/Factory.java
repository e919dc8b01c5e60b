// Stand-in for the chart library's factory callback (an internal interface of the commercial
// chart AAR): makes one object.
package factory;

@FunctionalInterface
public interface Factory<T> {
    T create();
}
