/*
 * Binds a request job to a lifecycle. start registers this observer on the lifecycle and stop
 * removes it, so the two calls must be paired. The u callback passes null to the job's h method.
 */
package app.imageloading.request;

import vz.e1_2;

public final class RequestLifecycleObserver implements RequestObserver {
    public final androidx.lifecycle.Lifecycle lifecycle;
    public final e1_2 job;

    public RequestLifecycleObserver(androidx.lifecycle.Lifecycle lifecycle, e1_2 job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    // Cancels the request's job.
    @Override
    public final void u() {
        job.h(null);
    }

    @Override
    public final void start() {
        lifecycle.a(this);
    }

    @Override
    public final void stop() {
        lifecycle.c(this);
    }
}
