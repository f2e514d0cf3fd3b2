/*
 * Implements several callback interfaces over a single delegate object, and each method casts
 * delegate to the type it expects, so only the method that matches the delegate's runtime type may
 * be called. The then method turns a Bundle result into a registration token string or an
 * IOException. The other methods forward to a fragment, a view holder, a message helper or the
 * delegate's field i.
 */
package app.media.playback;

import android.os.Bundle;
import android.util.Log;

import com.quanebex.userapp.modules.brireno.BrireNoFragment;
import com.quanebex.userapp.modules.oblania.view.AiPerformedWorkoutItemViewHolder;
import com.quanebex.userapp.modules.oblania.view.AiPerformedWorkoutItemViewHolder.ScrollListener;
import com.twilio.conversations.CancellationToken;
import com.twilio.conversations.MessageImpl;

import java.io.IOException;
import java.util.Map;

public final class RegistrationCallback implements
    u5.k_2.b_2,
    e.a_2,
    cw.f_2,
    xk.b_2.g_2,
    kj.a_2.a_3,
    o4.b_2,
    gl.c_2,
    xk.b_2.j_2,
    CancellationToken {
    /**
     * Each method casts this differently, and a call that does not match its runtime type fails
     * with ClassCastException.
     */
    public final Object delegate;

    public RegistrationCallback(final Object obj) {
        delegate = obj;
    }

    @Override
    public void g(final Object obj, final r5.l_2 flags) {
        ((SupportTicketRequest) delegate).getClass();
        ((r5.y_2.c_2) obj).f0(new r5.y_2.b_2(flags));
    }

    @Override
    public void a(final Object obj) {
        // The map argument goes straight to the fragment's onPermissionsResult.
        BrireNoFragment.onPermissionsResult(
            (BrireNoFragment) delegate, (Map) obj);
    }

    @Override
    public void b(final cw.e_2 wrapper) {
        final AiPerformedWorkoutItemViewHolder holder = (AiPerformedWorkoutItemViewHolder) delegate;
        // A new ScrollListener bound to both the holder and the wrapper is passed to the
        // container's k.
        holder.binding.container.k(new ScrollListener(holder, wrapper));
    }

    @Override
    public void cancel() {
        MessageImpl.b((vz.e1_2) delegate);
    }

    @Override
    public Object c() {
        ((ij.h_2) delegate).i.c();
        return null;
    }

    @Override
    public Object then(final gl.j_2 result) throws IOException {
        try {
            final com.google.firebase.messaging.r_2 request = (com.google.firebase.messaging.r_2) delegate;
            request.getClass();
            final Bundle bundle = (Bundle) result.m();
            if (bundle != null) {
                // registration_id is tried first and unregistered second; the first non-null value
                // is returned as the token.
                String token = bundle.getString("registration_id");
                if (token == null) {
                    token = bundle.getString("unregistered");
                }
                if (token != null) {
                    return token;
                }
                // When there is no token, an error of RST becomes INSTANCE_ID_RESET, and any other
                // error text is thrown as is.
                final String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                // A bundle with neither a token nor an error is logged and then, like a null
                // bundle, ends in SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            }
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            // Every throwable, including the IOExceptions above, is rethrown unwrapped through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves without a throws
        // clause for its type.
        throw (T) thrown;
    }
}
