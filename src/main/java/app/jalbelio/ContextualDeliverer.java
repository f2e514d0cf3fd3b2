/*
 * Takes data with an Android Context and reports success or failure through listeners.
 */
package app.jalbelio;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

public interface ContextualDeliverer<A, B> {
    void deliver(Context context, A data, OnSuccessListener<? super B> callback, DataTypeFailureListener failureListener);
}
