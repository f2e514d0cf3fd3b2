/*
 * An Option whose shown name is the stored description, returned unchanged.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import options.Option

/** A pain or injury the user described in their own words. */
data class Injury(val description: String) : Option {
    @Composable
    override fun getName(): String = description
}
