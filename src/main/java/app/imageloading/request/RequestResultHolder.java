/*
 * Request state with a mutable slot for a deferred image result.
 */
package app.imageloading.request;

import vz.g0_2;
import vz.h0_2;

public final class RequestResultHolder implements RequestState {
    public g0_2<ImageResult> result;

    public RequestResultHolder(h0_2 resultScope) {
    }
}
