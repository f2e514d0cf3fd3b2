/*
 * Keeps composable content lambdas as fields of a singleton object, so each lambda is created once
 * and the same instance goes to every caller that passes it as a slot. The entries cover a
 * localized placeholder text, an empty slot, a padded add icon with a localized description, and
 * OptionalButton previews.
 */
package com.quanebex.userapp.shared.components.staggeredgrid

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import v0.d_2
import x0.b_2

object ComposableSingletons {
    val placeholderLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.onboarding_pain_injuries_add_placeholder))
    }
    /**
     * Emits nothing and fills a required composable slot when no content should appear.
     */
    val blankLambda: @Composable () -> Unit = {
    }

    val addCustomLambda: @Composable () -> Unit = {
        Icon(
            imageVector = b_2.a(),
            contentDescription = stringResource(R.string.onboarding_add_custom),
            modifier = Modifier.padding(horizontal = currentAppDimens().paddings.horizontal).size(d_2.d),
            tint = MaterialTheme.colors.c()
        )
    }

    // Preview content: an "Optional" button with a no-op click handler
    val firstOptionalPreview: @Composable () -> Unit = {
        OptionalButton("Optional", {})
    }

    val secondOptionalPreview: @Composable () -> Unit = {
        OptionalButton("Optional", {})
    }

}
