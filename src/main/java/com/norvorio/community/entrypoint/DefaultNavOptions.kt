package com.norvorio.community.entrypoint

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object DefaultNavOptions : (NavArgumentBuilder) -> Unit {
    /**
     * This mutates the builder in place and returns nothing, so it can stand in anywhere a builder
     * lambda is taken.
     */
    override fun invoke(builder: NavArgumentBuilder) {
        // Sets the navigation type on the wrapped argument builder
        builder.type = NavType.IntType
    }
}
