package deviceinfo;

import appinfo.AppInfo;

/**
 * Reports fixed app info naming the client SDK at version 5.0.3. Every other query uses the
 * fallback chain.
 */
public final class SdkDeviceInfo extends DeviceInfoProvider {
    @Override
    public final AppInfo getAppInfo() {
        return new AppInfo("android-client-sdk", "5.0.3", "android-client-sdk", "5.0.3");
    }
}
