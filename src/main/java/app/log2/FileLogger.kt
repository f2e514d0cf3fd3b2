/*
 * Writes timestamped log lines to a file in the given directory, one file per logger instance,
 * named after the moment it was built. The constructor creates the directory if needed and opens
 * the output stream, which the AtomicReference then holds for every later write. Each level method
 * passes a level word and a source tag to write, which formats one line, adds any throwable with
 * its stack trace, and flushes after each line.
 */
package app.log2

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Logging to a file
 */
internal class FileLogger(val directory: String) : Logger2 {
    private val writer = AtomicReference<LogFile?>()
    /**
     * Line stamps carry milliseconds and the numeric zone offset, and the fixed locale keeps them
     * from changing with the device's default locale.
     */
    private val lineFormat = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS' 'Z", Locale.US)

    init {
        val dir = File(directory)
        if (!dir.isDirectory)
            dir.mkdirs()

        try {
            writer.get()?.stream?.close()
        } catch (e: Exception) {
            println("Failed to close FileLineWriter: $e")
        }
        writer.set(null)

        // The file-name format uses underscores where the line format has colons and spaces, so
        // the name holds no colons.
        val logName = "$directory/" + fileDateFormat.format(Date()) + ".log"
        if (writer.get() == null) {
            writer.set(LogFile(logName))
            writer.get()?.let { logFile ->
                logFile.stream = FileOutputStream(logFile.file)
            }
        }
    }

    override fun v(message: String) {
        write(level = "VERBOSE", source = "DataExtractor", message = message)
    }

    override fun i(message: String) {
        write(level = "INFO", source = "GoogleFitUploadWorker", message = message)
    }

    override fun d(source: String, message: String) {
        write(level = "DEBUG", source = source, message = message)
    }

    override fun w(source: String, message: String?, throwable: Throwable?) {
        write(level = "WARNING", source = source, message = message, throwable = throwable)
    }

    override fun e(source: String, message: String, throwable: Throwable?) {
        write(level = "ERROR", source = source, message = message, throwable = throwable)
    }

    private fun write(
        level: String,
        source: String,
        message: String? = null,
        throwable: Throwable? = null
    ) {
        // When no file is open, the entry is dropped without any output.
        val logFile = writer.get() ?: return

        var line = "${lineFormat.format(Date())} $level [$source]"
        if (message != null) line += " $message"
        // A throwable adds its toString and then its full stack trace, so one entry can run over
        // several lines of the file.
        if (throwable != null) line += " $throwable\n" + throwable.stackTraceToString()

        try {
            // The flush after each line keeps the file current even if the process ends without
            // closing the stream.
            logFile.stream?.write((line + "\n").toByteArray())
            logFile.stream?.flush()
        } catch (e: Exception) {
            // Write failures are printed to stdout rather than rethrown, so a failed log call does
            // not throw into the caller.
            e.printStackTrace()
            println("Failed to write line with FileLineWriter: $e")
        }
    }

    companion object {
        private val fileDateFormat = SimpleDateFormat("yyyy-MM-dd'__'HH_mm_ss'_'Z", Locale.US)
    }
}
