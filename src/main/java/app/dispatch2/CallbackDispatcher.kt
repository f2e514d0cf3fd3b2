/*
 * Runs the handler list registered for a scheduler by visiting each Listener node under its root
 * and collecting every throwable raised, then throws the first with the later ones attached as
 * suppressed.
 */
package app.dispatch2

import app.concurrent.internal.HandlerNode
import app.handle.Handle
import app.handlers.HandlerMap
import app.work.WorkScheduler
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class CallbackDispatcher {
    val handlers = HandlerMap<WorkScheduler, HandlerNode>()

    fun dispatch(scheduler: WorkScheduler) {
        // With no root registered for this scheduler, dispatch returns without doing anything.
        val root = handlers.get(scheduler) ?: return

        var caughtException: Throwable? = null

        root.forEach<Listener> { node ->
            try {
                node::class.java
                // Listener carries no callback, so reaching a listener node always fails.
                throw NullPointerException()
            } catch (e: Throwable) {
                // The first failure is kept and later ones are suppressed into it, so every
                // Listener is visited before anything is thrown.
                caughtException?.addSuppressed(e) ?: run {
                    caughtException = e
                }
            }
        }

        // Throws only once the whole list has been walked.
        caughtException?.let { throw it }
    }

    class Listener : LockFreeLinkedListNode(), Handle
}
