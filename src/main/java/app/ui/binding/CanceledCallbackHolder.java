/*
 * Cancellation callback that casts its two stored objects to a_2 and vj.i.a_2. It calls D on the
 * first with the second, true and a new k_2. A RemoteException from that call is swallowed.
 */
package app.ui.binding;

import android.os.RemoteException;

/**
 * Both fields are cast when the callback fires, so a wrong type shows up only then, as a
 * ClassCastException.
 */
public final class CanceledCallbackHolder implements gl.h_2 {
    public final Object coming;
    public final Object going;

    public CanceledCallbackHolder(Object coming, Object going) {
        this.coming = coming;
        this.going = going;
    }

    @Override
    public final void onCanceled() {
        com.google.android.gms.internal.location.a_2 client = (com.google.android.gms.internal.location.a_2) this.coming;
        vj.i.a_2 listenerKey = (vj.i.a_2) this.going;
        try {
            client.D(listenerKey, true, new gl.k_2<>());
        } catch (RemoteException ignored) {
        }
    }
}
