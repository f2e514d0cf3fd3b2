/*
 * Applies newly received peer HTTP/2 settings to a connection by merging them over the previous
 * ones, storing the result, queuing the listener task and writing the acknowledgement. The writer
 * lock is always taken before the connection lock, and stream write windows are adjusted
 * afterwards, outside both locks, from a snapshot of the open streams.
 */
package app.http2.settings

import concurrent.NamedTask
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.internal.http2.Http2Connection

class ApplySettingsTask(name: String, val reader: Http2Connection.ReaderRunnable, val peerSettings: Settings) : NamedTask(name, true) {
    /**
     * Fixed at false, so runOnce always merges instead of replacing.
     */
    val clearPrevious: Boolean = false
    override fun runOnce(): Long {
        val reader: Http2Connection.ReaderRunnable = reader
        val clearPrevious = clearPrevious
        var settings = peerSettings
        val connection= reader.`this$0`
        val settingsRef = Ref.ObjectRef<Settings>()

        var streamsToUpdate : Array<Http2Stream>? = null
        var delta = 0L
        var streams: Collection<Http2Stream>
            synchronized(connection.writer) {
                synchronized(connection) {
                    val previousPeerSettings = connection.peerSettings
                    if (clearPrevious) {
                        settingsRef.element = settings
                    } else {
                        // Copy every setting present in the previous peer settings, then the new ones on top.
                        settingsRef.element = Settings().apply {
                            // Bit i of setBits marks index i as present; previous values are
                            // copied first so new ones overwrite them, e.g. if both set index 4,
                            // the new value wins.
                            for (i in 0 until 10) {
                                if ((1 shl i) and previousPeerSettings.setBits != 0) {
                                    set(i, previousPeerSettings.values[i])
                                }
                            }
                            for (i in 0 until 10) {
                                if ((1 shl i) and settings.setBits != 0) {
                                    set(i, settings.values[i])
                                }
                            }
                        }
                    }
                    // delta is the change in size() from previous to merged settings and is later
                    // added to each snapshotted stream's write window.
                    delta = settingsRef.element!!.size().toLong() - previousPeerSettings.size()
                    if (delta != 0L && connection.streams.isNotEmpty()) {
                        streams = connection.streams.values
                        // Copied to an array so the loop below can run after the connection lock
                        // is released.
                        streamsToUpdate = streams.toTypedArray()
                    }
                    connection.peerSettings = (settingsRef.element!!)

                    // The reference is filled before scheduling, so the queued task's non-null
                    // read holds.
                    connection.settingsListenerQueue.schedule(
                        AckSettingsTask(
                            "${connection.connectionName} onSettings",
                            connection,
                            settingsRef, ), 0L
                    )
                }
                try {
                    // Runs under the writer lock but outside the connection lock; an IOException
                    // fails the connection instead of escaping the task.
                    connection.writer.applyAndAckSettings(settingsRef.element!!)
                } catch (e: IOException) {
                    connection.failConnection(e)
                }
            }

            streamsToUpdate?.let {
                for (stream in it) {
                    synchronized(stream) {
                        stream.bytesLeftInWriteWindow += delta.toLong()
                        // Only a positive delta wakes threads waiting on the stream's monitor.
                        if (delta > 0) {
                            (stream as Object).notifyAll()
                        }
                    }
                }
            }

            return -1L
        }
    }
