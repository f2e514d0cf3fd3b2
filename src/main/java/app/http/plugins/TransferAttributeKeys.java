/*
 * Attribute keys under which upload and download progress callbacks are stored. Each callback
 * takes two Long values and a continuation.
 */
package app.http.plugins;

import attributes.AttributeKey;

import functions.Function3;

import kotlin.coroutines.Continuation;

import lang.Unit;

public final class TransferAttributeKeys {
    public static final AttributeKey<Function3<Long, Long, Continuation<? super Unit>, Object>> uploadProgressKey = new AttributeKey<>("UploadProgressListenerAttributeKey");
    public static final AttributeKey<Function3<Long, Long, Continuation<? super Unit>, Object>> downloadProgressKey = new AttributeKey<>("DownloadProgressListenerAttributeKey");
}
