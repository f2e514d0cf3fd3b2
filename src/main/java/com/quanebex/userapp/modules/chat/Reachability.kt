/*
 * Two constants, declared so that OFFLINE has ordinal 0 and ONLINE has ordinal 1.
 */
package com.quanebex.userapp.modules.chat

enum class Reachability {
    OFFLINE, ONLINE
}
