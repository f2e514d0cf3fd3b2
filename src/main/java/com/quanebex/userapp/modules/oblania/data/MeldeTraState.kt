/*
 * Three fixed states; their ordinals follow declaration order, COMPLETED first.
 */
package com.quanebex.userapp.modules.oblania.data

enum class MeldeTraState {
    COMPLETED, SKIPPED, IN_PROGRESS
}
