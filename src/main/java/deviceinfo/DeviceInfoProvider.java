/*
 * Base DeviceInfo that answers each query by asking an optional fallback provider, or returns
 * "unknown" when no fallback is set. This lets providers be chained, with subclasses overriding
 * only the values they know.
 */
package deviceinfo;

import appinfo.AppInfo;

public class DeviceInfoProvider implements DeviceInfo {
    /**
     * This is the next provider in the chain, and null ends the chain. Providers that fall back to
     * each other in a cycle would recurse until the stack overflows.
     */
    public DeviceInfoProvider fallback;
    @Override
    public String getManufacturer() {
        if (fallback != null) {
            return fallback.getManufacturer();
        } else {
            return "unknown";
        }
    }
    @Override
    public AppInfo getAppInfo() {
        if (fallback != null) {
            return fallback.getAppInfo();
        } else {
            // At the end of the chain, all four AppInfo fields are "unknown".
            return new AppInfo("unknown", "unknown", "unknown", "unknown");
        }
    }
    @Override
    public String getOsVersion() {
        if (fallback != null) {
            return fallback.getOsVersion();
        } else {
            return "unknown";
        }
    }
    @Override
    public String getOsName() {
        if (fallback != null) {
            return fallback.getOsName();
        } else {
            return "unknown";
        }
    }
    @Override
    public String getModel() {
        if (fallback != null) {
            return fallback.getModel();
        } else {
            return "unknown";
        }
    }
    @Override
    public String getPlatformVersion() {
        if (fallback != null) {
            return fallback.getPlatformVersion();
        } else {
            return "unknown";
        }
    }
    @Override
    public String getLocale() {
        if (fallback != null) {
            return fallback.getLocale();
        } else {
            return "unknown";
        }
    }
}
