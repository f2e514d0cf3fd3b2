package app.recording

import com.dynatrace.android.agent.conf.ServerConfiguration
import wg.ServerConfigV2

/**
 * Encapsulate the options provided by the server as final values
 */
data class ServerDataUpdate(
    val state: RecordingMode,
    val config: ServerConfigV2?,
    val configV3: ServerConfiguration?
)
