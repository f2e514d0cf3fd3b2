/*
 * Holds a shared callback that accepts a String and ignores it.
 */
package com.norvorio.oblania.players.mediamode

internal val OneShotLoadIgnoreLabel: (String) -> Unit = {}
