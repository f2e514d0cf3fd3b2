/*
 * Supplies the client builder whose b method constructs a PayClient on the given context and
 * looper, passing a fixed 198 plus the settings, connection callbacks and failure listener.
 */
package app.pay.parcel;

import android.content.Context;
import android.os.Looper;

import app.gms.api.ClientApi;
import app.gms.connection.ConnectionCallbacks;
import app.gms.connection.ConnectionFailedListener;
import app.gms.support.ClientSettings;
import app.pay.client.PayClient;

public final class ServiceClientFactory extends ClientApi.ClientBuilder {
    @Override
    public final ClientApi.Client2 b(Context context, Looper looper,
                                     ClientSettings clientSettings, ClientApi.ApiOptions options,
                                     ConnectionCallbacks callbacks,
                                     ConnectionFailedListener failedListener) {
        // A fresh PayClient is created on each call and returned as ClientApi.Client2.
        return (ClientApi.Client2) new PayClient(context, looper, 198,
                clientSettings, callbacks, failedListener);
    }
}
