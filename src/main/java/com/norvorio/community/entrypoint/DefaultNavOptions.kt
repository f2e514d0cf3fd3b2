package com.norvorio.community.entrypoint

import androidx.navigation.b_2
import androidx.navigation.h_2

object DefaultNavOptions : (b_2) -> Unit {
    /**
     * This mutates the builder in place and returns nothing, so it can stand in anywhere a builder
     * lambda is taken.
     */
    override fun invoke(builder: b_2) {
        // Sets the navigation type on the wrapped argument builder
        builder.a.a = h_2.b
    }
}
