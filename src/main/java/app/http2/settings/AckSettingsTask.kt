/*
 * Queued task that passes the settings held in a shared reference to the connection's listener.
 */
package app.http2.settings

import concurrent.NamedTask
import kotlin.jvm.internal.Ref
import okhttp3.internal.http2.Http2Connection

class AckSettingsTask(name: String, val connection: Http2Connection, val settingsRef: Ref.ObjectRef<Settings>) : NamedTask(name, true) {
    override fun runOnce(): Long {
        connection.listener.a(settingsRef.element!!)
        return -1L
    }
}
