/*
 * Evolt connection states with test helpers; UNKNOWN passes none of them, and isEnabled covers
 * both CONNECTED and UNCONNECTED.
 */
package com.quanebex.userapp.shared.data

enum class EvoltState {
    UNKNOWN,
    DISABLED,
    UNCONNECTED,
    CONNECTED;

    fun isEnabled(): Boolean { return this == CONNECTED || this == UNCONNECTED }
    fun isConnected(): Boolean { return this == CONNECTED }
    fun isUnconnected(): Boolean { return this == UNCONNECTED }
    fun isDisabled(): Boolean { return this == DISABLED }
}
