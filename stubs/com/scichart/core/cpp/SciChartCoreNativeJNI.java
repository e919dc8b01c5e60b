// Stand-in for the chart library's native credential store (commercial AAR, native code not
// available). It holds no licence, and nothing here makes or accepts a key: the licence watermark
// therefore always shows and no usage report is sent.
package com.scichart.core.cpp;

public final class SciChartCoreNativeJNI {

    private SciChartCoreNativeJNI() {
    }

    public static boolean NativeCredentials_checkLicenseValid() {
        return false;
    }

    /** 0: no licence. */
    public static int NativeCredentials_getLicenseType() {
        return 0;
    }

    public static int NativeCredentials_getLicenseDaysRemaining() {
        return 0;
    }
}
