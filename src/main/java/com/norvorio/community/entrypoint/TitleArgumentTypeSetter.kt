/*
 * Sets a navigation argument's type to NavType.IntType, so the value is parsed from the route and
 * read as an Int.
 */
package com.norvorio.community.entrypoint

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object TitleArgumentTypeSetter : (NavArgumentBuilder) -> Unit {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
