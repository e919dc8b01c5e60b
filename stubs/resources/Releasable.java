package resources;

/**
 * Stand-in for the chart library's releasable-resource type (a library internal without a public name), as far
 * as the project's drawing interfaces that app/util reaches need it.
 */
public interface Releasable {
}
