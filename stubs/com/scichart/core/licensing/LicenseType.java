// Stand-in for the chart library's licence types (commercial AAR).
package com.scichart.core.licensing;

public enum LicenseType {
    LicenseTypeNoLicense, LicenseTypeTrial, LicenseTypeInvalidDeveloperLicense, LicenseTypeFull,
    LicenseTypeTrialExpired, LicenseTypeSubscriptionExpired, LicenseTypeInvalidLicense
}
