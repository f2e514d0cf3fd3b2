/*
 * Supplies device and app details from the running Application and the Build constants, overriding
 * every DeviceInfoProvider query. It falls back to the parent chain only in getAppInfo. App info
 * is assembled field by field from the PackageManager. A failed lookup leaves the version fields
 * null, or takes the app name from the fallback chain.
 */
package deviceinfo;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import appinfo.AppInfo;
import appinfobuilder.AppInfoBuilder;

public final class AndroidDeviceInfo extends DeviceInfoProvider {
    public final Application application;
    public AndroidDeviceInfo(Application application) {
        this.application = application;
    }
    @Override
    public final String getManufacturer() {
        return Build.MANUFACTURER;
    }
    @Override
    public final AppInfo getAppInfo() {
        AppInfoBuilder builder = new AppInfoBuilder();
        Context context = this.application;
        builder.setPackageName(context.getPackageName());
        String versionName = null;
        String versionCode = null;
        try {
            // getLongVersionCode returns the code as a long, so a version code of 42 becomes "42".
            // If the package is not found, the value stays null.
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        builder.setVersionCode(versionCode);
        String applicationName;
        try {
            PackageManager packageManager = context.getPackageManager();
            applicationName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the name comes from the fallback provider, or is
            // "unknown" when there is none.
            applicationName = super.getAppInfo().appName;
        }
        builder.setAppName(applicationName);
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        builder.setVersionName(versionName);
        AppInfo appInfo = new AppInfo(builder.packageName, builder.versionCode, builder.appName, builder.versionName);
        AppInfo result;
        // A null package name discards the assembled values and uses the inherited app info
        // instead.
        if (builder.packageName == null) {
            result = super.getAppInfo();
        } else {
            result = appInfo;
        }
        return result;
    }
    @Override
    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    @Override
    public final String getOsName() {
        return "Android";
    }
    @Override
    public final String getModel() {
        return Build.MODEL;
    }
    @Override
    public final String getPlatformVersion() {
        // There is no space between the parts, so SDK level 33 yields "Android33".
        return "Android" + Build.VERSION.SDK_INT;

    }
    @Override
    public final String getLocale() {
        // Only the first of the configured locales is reported, as a BCP 47 tag such as "en-US".
        return this.application.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
