/*
 * Request state holding a volatile deferred image result, so other threads see its latest value.
 */
package app.imageloading.request;

import vz.g0_2;

public final class DeferredRequestState implements RequestState {
    public volatile g0_2<? extends ImageResult> deferredResult;
}
