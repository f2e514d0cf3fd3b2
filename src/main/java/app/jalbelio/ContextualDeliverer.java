package app.jalbelio;

import android.content.Context;

/**
 * Delivers data using an Android Context, reporting to a query callback or a failure listener.
 */
public interface ContextualDeliverer<A, B> {
    void deliver(Context context, Object data, JalbeLioQueryCallback kitFiQuery, DataTypeFailureListener failureListener);
}
