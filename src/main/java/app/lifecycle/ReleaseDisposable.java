package app.lifecycle;

import b6.l_2;

import g1.v_2;

/**
 * Disposing releases the wrapped resource.
 */
public final class ReleaseDisposable implements v_2 {
    public final l_2 resource;

    public ReleaseDisposable(l_2 resource) {
        this.resource = resource;
    }

    @Override // g1.v_2
    public final void dispose() {
        this.resource.release();
    }
}
