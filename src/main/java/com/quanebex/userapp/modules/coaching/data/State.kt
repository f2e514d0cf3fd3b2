/*
 * A two-value flag, IDLE or BUSY, with no data attached.
 */
package com.quanebex.userapp.modules.coaching.data

enum class State {
    IDLE,
    BUSY
}
