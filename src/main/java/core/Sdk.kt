/*
 * Both config and session are mutable and start null, so every reader must handle their absence.
 */
package core

import sdk.SdkInitParams

/**
 * Holds the params the core workout SDK runs with; null until the app sets them.
 */
class Sdk(var config: SdkInitParams? = null) {
    /** The player session the host hands its progress to; null while none runs. */
    var session: Session? = null

    class Session(var progress: Double = 0.0)
}
