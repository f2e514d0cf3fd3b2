/*
 * Configures a navigation argument as string-typed, defaulting to an empty string when absent.
 */
package com.norvorio.community.entrypoint

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object EmptyStringArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.defaultValue = ""
        argument.type = NavType.StringType
    }
}
