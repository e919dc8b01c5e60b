// Stand-in for a marker supertype of the chart library's modifiers (commercial AAR).
package view;

public interface LayoutElement {
}
