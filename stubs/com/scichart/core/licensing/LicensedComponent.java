// Stand-in for the chart library's licensed-component base (commercial AAR): names the licence
// feature a component needs. With no licence held, no feature is licensed.
package com.scichart.core.licensing;

public abstract class LicensedComponent {

    /** The licence feature of 2D charts. */
    public final String featureName = "SC_2D";

    public boolean isFeatureLicensed(String feature) {
        return false;
    }
}
