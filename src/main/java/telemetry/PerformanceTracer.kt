/*
 * Each start call creates a new Trace holding its own start time.
 */
package telemetry

import logging.AppLogger

/** Times named operations: stop() logs how long the operation took, cancel() drops it. */
object PerformanceTracer {
    class Trace(private val name: String) {
        private val startedAt = System.nanoTime()

        fun stop() {
            // Integer division truncates, so 1.9 ms logs as 1 ms; each stop call logs again,
            // measured from the same start.
            AppLogger.info("$name took ${(System.nanoTime() - startedAt) / 1_000_000} ms")
        }

        fun cancel() {
            AppLogger.debug("$name cancelled")
        }
    }

    @JvmStatic
    fun start(name: String) = Trace(name)
}
