package app.state

import android.content.Context
import executors.TaskExecutorProvider
import java.util.LinkedHashSet
import listeners.ValueListener
import tasks.NotifyRunnable

/**
 * Holds a value and pushes each change to registered listeners on the executor.
 */
abstract class ObservableState<T> {
    val context: Context
    val taskExecutor: TaskExecutorProvider

    // Protects value and gives happens-before ordering of calls to invalidationListeners
    val lock = Any()
    /**
     * Insertion-ordered set, so listeners are notified in the order they were added and each only
     * once.
     */
    val invalidationListeners = LinkedHashSet<ValueListener<T>>()

    @JvmField
    var value: T? = null

    /**
     *
     * @param context any context, will be converted to application context
     */
    constructor(context: Context, taskExecutor: TaskExecutorProvider) {
        // Keeps the application context so no shorter-lived context is retained.
        this.context = context.applicationContext
        this.taskExecutor = taskExecutor
    }

    abstract fun fetchValue(): T

    abstract fun onActive()

    abstract fun onInactive()

    fun setValue(newValue: T) {
        synchronized(lock) {
            // Only a changed value is stored and pushed to the listeners
            if (value == null || value != newValue) {
                value = newValue
                // Snapshot taken under the lock, so listeners added or removed during notification
                // do not affect this pass.
                val listeners = invalidationListeners.toList()
                taskExecutor.executor().execute(
                    NotifyRunnable(
                        3,
                        listeners,
                        this
                    )
                )
            }
        }
    }
}
