/*
 * Status wrapper for a connected-apps string resource, with a shared UNCONNECTED instance for the
 * not-connected state.
 */
package app.brireno;

import app.base.ResourceStatus;

import com.quanebex.userapp.R;

public final class DisconnectedStatus extends ResourceStatus {

    public static final DisconnectedStatus UNCONNECTED = new DisconnectedStatus(R.string.connected_apps_status_unconnected);

    public DisconnectedStatus(int resource) {
        super(resource);
    }

}
