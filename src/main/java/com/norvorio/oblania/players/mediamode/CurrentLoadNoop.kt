/*
 * Holds a shared callback that takes no arguments and does nothing.
 */
package com.norvorio.oblania.players.mediamode

internal val CurrentLoadNoop = {}
