/*
 * Forwards every call to Timber's global logger, so output goes to whatever trees are planted, and
 * nowhere while none are. The seven fields all hold one LogChannel, so Java code can reach the
 * same methods under several names.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade over Timber: each call goes to every planted tree (the crash reporter
 * and the database behind the developer logs). [log] writes at info level.
 */
object AppLogger {
    @JvmField val channel = LogChannel()
    @JvmField val instance = channel
    @JvmField val log = channel
    @JvmField val forest = channel
    @JvmField val logger = channel
    @JvmField val Access = channel
    @JvmField val eLogger = channel

    /** A destination for log lines, planted with Timber.plant. */
    abstract class Tree : Timber.Tree()

    class LogChannel {
        fun tag(tag: String) {
            // Timber applies an explicit tag only to the next log call on the same thread.
            Timber.tag(tag)
        }

        /**
         * args are String.format arguments; with none, the message is logged unformatted.
         */
        fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
        fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
        fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
        fun log(message: String?, vararg args: Any?) = Timber.i(message, *args)
        fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
        /**
         * A Throwable second argument picks this overload over the vararg one, so it is logged as
         * an exception rather than formatted into the text.
         */
        fun warn(message: String?, t: Throwable?) = Timber.w(t, message)
        fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
        fun error(message: String?, t: Throwable?) = Timber.e(t, message)
        fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
        fun loge(message: String?) = Timber.e(message)
        fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    }

    @JvmStatic fun tag(tag: String) = channel.tag(tag)
    @JvmStatic fun verbose(message: String?) = Timber.v(message)
    @JvmStatic fun debug(message: String?) = Timber.d(message)
    @JvmStatic fun d(message: String?) = Timber.d(message)
    @JvmStatic fun d(t: Throwable?) = Timber.d(t)
    @JvmStatic fun info(message: String?) = Timber.i(message)
    @JvmStatic fun logInfo(message: String?) = Timber.i(message)
    @JvmStatic fun log(message: String?) = Timber.i(message)
    @JvmStatic @JvmOverloads fun warn(message: String?, t: Throwable? = null) = Timber.w(t, message)
    @JvmStatic @JvmOverloads fun error(message: String?, t: Throwable? = null) = Timber.e(t, message)
    @JvmStatic @JvmOverloads fun e(message: String?, t: Throwable? = null) = Timber.e(t, message)
    @JvmStatic fun logError(message: String?) = Timber.e(message)
    /**
     * ErrorEvent's logError calls this, passing the event text as the message.
     */
    @JvmStatic fun logException(message: String?, t: Throwable?) = Timber.e(t, message)
}

/** The channel, for callers that hold the logger as a value. */
val appLogger = AppLogger.channel
