// Stand-in for the chart library's class-presence probe (commercial AAR).
package com.scichart.core.licensing;

public final class ClassProbe {

    private ClassProbe() {
    }

    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
