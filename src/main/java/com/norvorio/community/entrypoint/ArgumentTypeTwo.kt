/*
 * Used as a navigation argument builder block, it makes the argument string-typed via
 * NavType.StringType.
 */
package com.norvorio.community.entrypoint

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ArgumentTypeTwo : Function1<NavArgumentBuilder, Unit> {
    override operator fun invoke(value: NavArgumentBuilder) {
        value.type = NavType.StringType
    }
}
