// Stand-in for a marker supertype of the chart library's render surface (commercial AAR).
package resources;

public interface Host {
}
