package com.norvorio.community.entrypoint

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ReelNavOptions : (NavArgumentBuilder) -> Unit {
    /**
     * This mutates the builder in place and returns nothing, so it can be passed wherever a
     * builder lambda is expected.
     */
    override fun invoke(builder: NavArgumentBuilder) {
        // Sets the navigation type on the wrapped argument builder
        builder.type = NavType.StringType
    }
}
