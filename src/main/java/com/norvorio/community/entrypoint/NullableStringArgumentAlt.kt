/*
 * Same setup as NullableStringArgument: string type only, with no default value assigned.
 */
package com.norvorio.community.entrypoint

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NullableStringArgumentAlt : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.StringType
    }
}
