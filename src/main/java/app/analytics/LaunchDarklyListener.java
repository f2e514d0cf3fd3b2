/*
 * Receives LaunchDarkly SDK status callbacks and only writes them to the app logger: connection
 * mode changes at info level, and internal failures at error level with the failure attached.
 */
package app.analytics;

import com.launchdarkly.sdk.android.ConnectionInformation;
import com.launchdarkly.sdk.android.LDFailure;
import com.launchdarkly.sdk.android.LDStatusListener;

import logging.AppLogger;

public final class LaunchDarklyListener implements LDStatusListener {

    @Override
    public void onConnectionModeChanged(ConnectionInformation connectionInformation) {
        // A null connectionInformation is logged as the text "null" instead of throwing.
        AppLogger.logger.info("LaunchDarkly connectionMode changed to " + (connectionInformation != null ? connectionInformation.a() : null));
    }

    @Override
    public void onInternalFailure(LDFailure failure) {
        AppLogger.logger.error("LaunchDarkly error", failure);
    }
}
