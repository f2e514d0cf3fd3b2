/*
 * Marks a navigation argument as string-typed and assigns no default, unlike EmptyStringArgument.
 */
package com.norvorio.community.entrypoint

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NullableStringArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.StringType
    }
}
