/*
 * Navigation options that pop the back stack to the start route, keeping start itself.
 */
package com.norvorio.community.entrypoint

import androidx.navigation.NavOptionsBuilder

internal object PopUpToStartOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("start") { inclusive = false }
    }
}
