/*
 * Status wrapper for a connected-apps string resource, with a shared CONNECTED instance for the
 * connected state.
 */
package app.brireno;

import app.base.ResourceStatus;

import com.quanebex.userapp.R;

public final class ConnectedStatus extends ResourceStatus {
    public static final ConnectedStatus CONNECTED = new ConnectedStatus(R.string.connected_apps_status_connected);

    public ConnectedStatus(int resource) {
        super(resource);
    }

}
