/*
 * Stores app log calls in a database through LogRepository and can write the stored logs to a
 * file. log builds a LogEntry carrying thread ids, time, priority and an optional trimmed stack
 * trace, then inserts it from a background coroutine. dumpLogs reads one snapshot of allLogs and
 * writes each entry on its own line.
 */
package com.quanebex.userapp.shared.timber

import android.icu.text.SimpleDateFormat
import android.os.Looper
import android.util.Log
import app.logs.LogEntry
import app.logs.LogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Date
import java.util.Locale
import logging.AppLogger

/**
 * Tree that writes logs into the database through [LogRepository].
 */
class DatabaseTree(val logDao: LogRepository) : AppLogger.Tree() {

    /**
     * Together with isLoggable this drops VERBOSE and DEBUG; INFO, WARN, ERROR and ASSERT pass.
     */
    val minLevel = Log.INFO
    /**
     * Captured once at construction, so each entry can record whether it came from the main
     * thread.
     */
    val mainThreadId = Looper.getMainLooper().thread.id

    override fun isLoggable(priority: Int): Boolean {
        return priority >= minLevel
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val threadId = Thread.currentThread().id
        val time = Date()

        val entry = LogEntry(0, threadId, mainThreadId == threadId, time, priority, tag, message, null).apply {
            // This assigns to the caller's Throwable itself, so its stackTrace stays trimmed
            // afterwards; for example a 250-frame trace keeps frames 0 to 49 and 200 to 249, 100
            // in total.
            t?.apply {
                // If the stack trace is too long, truncate middle of stack trace to sizable amount
                if (stackTrace.size > 100) {
                    // Take the first 50 frames
                    val shortenedTrace = stackTrace.copyOfRange(fromIndex = 0, toIndex = 50)
                    // Take the last 50 frames
                    val shortenedCause = stackTrace.copyOfRange(
                        fromIndex = stackTrace.size - 50,
                        toIndex = stackTrace.size
                    )
                    // Combine these to make a more sane number of frames
                    stackTrace = shortenedTrace + shortenedCause
                }
                error = Log.getStackTraceString(t)
            }
        }

        // Messages of 4000 characters or more are silently not stored, though the entry was still
        // built.
        if (message.length < 4000) {
            // The insert is fire-and-forget on GlobalScope, so log returns before the row is
            // written and inserts from separate calls may finish out of order.
            GlobalScope.launch {
                this@DatabaseTree.logDao.dao.insert(entry)
            }
        }
    }

    suspend fun dumpLogs(file: File) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        try {
            BufferedOutputStream(FileOutputStream(file, false)).use { fos ->
                val out = OutputStreamWriter(fos)
                // Writes the first emitted snapshot of all logs
                logDao.allLogs.first{entryList ->
                    entryList.forEach {entry ->
                        out.write(entry.format(sdf))
                        out.write("\n")
                    }
                    // The writer is never closed itself, so this flush is what pushes its buffered
                    // text into the stream before use closes it.
                    out.flush()
                    // Returning true makes first finish after the first emission, so later updates
                    // to the logs are not written.
                    true
                }
            }
        } catch (e: Exception) {
            // Every Exception, including coroutine cancellation, surfaces as this RuntimeException
            // with the original as cause.
            throw RuntimeException("Unable to create dump.", e)
        }
    }
}
