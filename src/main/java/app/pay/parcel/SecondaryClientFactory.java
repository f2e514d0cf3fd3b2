/*
 * Supplies the client builder whose b method constructs a PayClientLegacy for the given context
 * and looper, passing a fixed 198 along with the settings, connection callbacks and failure
 * listener.
 */
package app.pay.parcel;

import android.content.Context;
import android.os.Looper;

import app.gms.api.ClientApi;
import app.gms.connection.ConnectionCallbacks;
import app.gms.connection.ConnectionFailedListener;
import app.gms.support.ClientSettings;
import app.pay.client.PayClientLegacy;

public final class SecondaryClientFactory extends ClientApi.ClientBuilder {
    @Override
    public final ClientApi.Client2 b(Context context, Looper looper,
                                     ClientSettings clientSettings, ClientApi.ApiOptions options,
                                     ConnectionCallbacks callbacks,
                                     ConnectionFailedListener failedListener) {
        // Each call returns a new instance, cast to ClientApi.Client2.
        return (ClientApi.Client2) new PayClientLegacy(context, looper, 198,
                clientSettings,callbacks, failedListener);
    }
}
