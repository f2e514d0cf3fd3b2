/*
 * Returns the preset appInfo when its package name is set, and otherwise uses the fallback chain.
 * appInfo must be non-null.
 */
package deviceinfo;

import appinfo.AppInfo;

public final class OverrideDeviceInfo extends DeviceInfoProvider {
    public AppInfo appInfo;
    @Override
    public final AppInfo getAppInfo() {
        if (this.appInfo.packageName != null) {
            return this.appInfo;
        }
        return super.getAppInfo();
    }
}
