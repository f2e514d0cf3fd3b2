/*
 * Routes all logging through forest, which forwards each level call to every planted LogTree. A
 * tree turns the call into a priority, consumes its one-time tag, formats the message with its
 * args and any stack trace, and then passes the result to its own log. Planting copies the list
 * into a volatile array under a lock, so logging reads that array without locking.
 */
package app.logging

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object AppLogger {

    val forest: LogChannel = LogChannel()
    /**
     * Changed only inside plant while holding its own monitor. Logging reads treeSnapshot, not
     * this list.
     */
    val trees = ArrayList<LogTree>()

    /**
     * Replaced as a whole array on each plant. A forwarding loop that is already running keeps the
     * array it started with and does not see later trees.
     */
    @Volatile
    var treeSnapshot: Array<LogTree> = emptyArray()

    //region LogChannel
    class LogChannel : LogTree() {

        override fun verbose(message: String?, vararg args: Any?) {
            treeSnapshot.forEach { it.verbose(message, *args) }
        }

        override fun debug(message: String?, vararg args: Any?) {
            treeSnapshot.forEach { it.debug(message, *args) }
        }

        override fun info(message: String?, vararg args: Any?) {
            treeSnapshot.forEach { it.info(message, *args) }
        }

        override fun walletError(t: Throwable?, vararg args: Any?) {
            treeSnapshot.forEach { it.walletError(t, *args) }
        }

        override fun warn(message: String?, vararg args: Any?) {
            treeSnapshot.forEach { it.warn(message, *args) }
        }

        override fun warnWithThrowable(message: String?, t: Throwable?, vararg args: Any?) {
            treeSnapshot.forEach { it.warnWithThrowable(message, t, *args) }
        }

        override fun error(message: String?, vararg args: Any?) {
            treeSnapshot.forEach { it.error(message, *args) }
        }

        override fun errorWithThrowable(message: String?, t: Throwable?, vararg args: Any?) {
            treeSnapshot.forEach { it.errorWithThrowable(message, t, *args) }
        }

        override fun logThrowable(t: Throwable?) {
            treeSnapshot.forEach { it.logThrowable(t) }
        }

        override fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
            treeSnapshot.forEach { it.wtf(t, message, *args) }
        }

        override fun log(priority: Int, tag: String?, message: String?, t: Throwable?) {
            // Every level method above forwards to the snapshot, so the channel itself formats
            // nothing. Reaching this through dispatch throws.
            throw AssertionError()
        }

        /** Set a one-time tag for use on the next logging call. */
        fun setTag(tag: String?) {
            // Each tree keeps its own thread-local tag, so the tag is set only for the calling
            // thread. Trees planted later do not receive it.
            for (tree in treeSnapshot) {
                tree.explicitTag.set(tag)
            }
        }

        /** Add a tree that receives all subsequent logging calls. */
        fun plant(tree: LogTree) {
            // If the channel were planted into itself, it would forward each call back to itself
            // without end.
            require(tree !== this) { "Cannot plant Timber into itself." }
            synchronized(trees) {
                trees.add(tree)
                treeSnapshot = trees.toTypedArray()
            }
        }
    }
    //endregion

    //region LogTree
    abstract class LogTree {

        /**
         * Holds one pending tag per thread. getTag reads it and removes it, so the tag applies to
         * a single dispatch.
         */
        val explicitTag = ThreadLocal<String>()

        open fun verbose(message: String?, vararg args: Any?) {
            dispatch(Log.VERBOSE, null, message, *args)
        }

        open fun debug(message: String?, vararg args: Any?) {
            dispatch(Log.DEBUG, null, message, *args)
        }

        open fun info(message: String?, vararg args: Any?) {
            dispatch(Log.INFO, null, message, *args)
        }

        open fun walletError(t: Throwable?, vararg args: Any?) {
            dispatch(Log.INFO, t, "Access Pass | Error getting Google Wallet status", *args)
        }

        open fun warn(message: String?, vararg args: Any?) {
            dispatch(Log.WARN, null, message, *args)
        }

        open fun warnWithThrowable(message: String?, t: Throwable?, vararg args: Any?) {
            dispatch(Log.WARN, t, message, *args)
        }

        open fun error(message: String?, vararg args: Any?) {
            dispatch(Log.ERROR, null, message, *args)
        }

        open fun errorWithThrowable(message: String?, t: Throwable?, vararg args: Any?) {
            dispatch(Log.ERROR, t, message, *args)
        }

        open fun logThrowable(t: Throwable?) {
            dispatch(Log.ERROR, t, null)
        }

        open fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
            dispatch(8, t, message, *args)
        }

        fun dispatch(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // The tag is taken before the loggable check, so a one-time tag is used up even when
            // this call logs nothing.
            val tag = getTag()

            if (!isLoggable(priority)) return

            // When there is no message, only a throwable gets logged. For example,
            // logThrowable(null) logs nothing, and an empty message with an exception logs just
            // the stack trace.
            val finalMessage: String? = if (message.isNullOrEmpty()) {
                if (t == null) return
                getStackTraceString(t)
            } else {
                // String.format runs only when args are present, so "100%" with no args is logged
                // as it is. With args, "x=%d" and 5 becomes "x=5", and "\n" plus the trace is
                // appended when t is set.
                val formatted = if (args.isNotEmpty()) formatMessage(message, args) else message
                if (t == null) formatted else "$formatted\n${getStackTraceString(t)}"
            }
            log(priority, tag, finalMessage, t)
        }

        private fun formatMessage(message: String, args: Array<out Any?>) = message.format(*args)

        private fun getTag(): String? = explicitTag.get()?.also { explicitTag.remove() }

        private fun getStackTraceString(t: Throwable): String? {
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            t.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        /**
         * Subclasses override this to drop priorities. The default accepts every priority.
         */
        open fun isLoggable(priority: Int) = true

        abstract fun log(priority: Int, tag: String?, message: String?, t: Throwable?)
    }
    //endregion
}
