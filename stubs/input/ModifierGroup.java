// Stand-in for the chart library's modifier-group interface (commercial AAR).
package input;

public interface ModifierGroup {
    String getDescriptionText();
}
