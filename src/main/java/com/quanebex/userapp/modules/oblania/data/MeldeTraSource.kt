/*
 * Four fixed source kinds; their ordinals follow declaration order, QUEUE first.
 */
package com.quanebex.userapp.modules.oblania.data

enum class MeldeTraSource {
    QUEUE, ADHOC, SCHEDULE, PROGRAM_ENGINE
}
