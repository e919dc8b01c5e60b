/*
 * Immutable version record holding build metadata, a version name and a version code as strings.
 * The name and code are passed to LogParser.checkNotNull before being stored; buildInfo is not
 * checked.
 */
package app.device;

import app.meta.Metadata;
import app.parse.LogParser;

public final class AppVersion {

    public final Metadata buildInfo;

    public final String versionName;

    public final String versionCode;

    public AppVersion(Metadata buildInfo, String versionName, String versionCode) {
        LogParser.checkNotNull("Version name must be not null", versionName);
        LogParser.checkNotNull("Version code must be not null", versionCode);

        this.buildInfo = buildInfo;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

}
