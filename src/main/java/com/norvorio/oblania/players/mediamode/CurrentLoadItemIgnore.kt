/*
 * Holds a shared callback that takes a SetData and a String and ignores both.
 */
package com.norvorio.oblania.players.mediamode

import app.workout.SetData

internal val CurrentLoadItemIgnore: (SetData, String) -> Unit = { _, _ -> }
