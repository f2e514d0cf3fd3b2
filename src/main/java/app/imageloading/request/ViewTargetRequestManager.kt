package app.imageloading.request

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import coil.request.ViewTargetRequestDelegate
import tasks.DeferredValue
import tasks.Task

internal class ViewTargetRequestManager(
    view: View
) : View.OnAttachStateChangeListener {

    /** The current [DeferredRequestState] that may be reused for future requests. */
    var target: DeferredRequestState? = null

    /** A reference to the current request's [Task]. */
    var job: Task? = null

    /** A reference to the current request's [ViewTargetRequestDelegate]. */
    var requestDelegate: ViewTargetRequestDelegate? = null

    /**
     * `true` after the view was reattached while a request was set; the next lookup on the
     * main thread then reuses the current [DeferredRequestState].
     */
    var isAttached = false

    /**
     * Get a [DeferredRequestState]. This may reuse the existing instance or create a new one.
     */
    @Synchronized
    fun getRequestState(deferred: DeferredValue): DeferredRequestState {
        val current = target
        // Reuse the current state when the request is restarted on the main thread.
        if (current != null && Looper.myLooper() == Looper.getMainLooper() && isAttached) {
            isAttached = false
            current.deferred = deferred
            return current
        }

        // Cancel the previous job.
        job?.cancel(null)
        job = null

        return DeferredRequestState()
            .also { it.deferred = deferred }
            .also { target = it }
    }

    /**
     * Set [isAttached] to true and enqueue the current request again.
     */
    override fun onViewAttachedToWindow(v: View) {
        // With no delegate there is nothing to restart, and isAttached stays false.
        if (requestDelegate == null) return
        isAttached = true
        requestDelegate?.apply {
            // Restart the request.
            imageLoader.enqueue(initialRequest)
        }
    }

    /**
     * Cancel the current request and stop observing its lifecycle.
     */
    override fun onViewDetachedFromWindow(v: View) {
        // Inside apply, job, target, lifecycle and this refer to the delegate, not this manager.
        requestDelegate?.apply {
            // Cancel the current request.
            job.cancel(null)
            val lifecycleHost = target
            if (lifecycleHost is LifecycleObserver) {
                // Stop observing the lifecycle.
                lifecycle.removeObserver(lifecycleHost)
            }
            lifecycle.removeObserver(this)
        }
    }
}
