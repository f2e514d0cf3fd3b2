/*
 * Holds reusable composable lambdas as single shared instances: three empty slots, a waitlist
 * caption, a primary-coloured contact caption and one that renders the class details screen.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import theme.DescriptionTextColor

/**
 * Each value is built once when the object initialises, so callers reuse the same lambda instance.
 */
object ComposableSingletonsClassDetailsFragmentKt {
    @JvmField
    val emptyContentLambda: @Composable () -> Unit = {}

    @JvmField
    val emptyContentLambda1: @Composable () -> Unit = {}

    @JvmField
    val waitlistDescriptionLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.class_details_waitlist_description),
            color = DescriptionTextColor,
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * The ColumnScope receiver means this lambda can only be invoked where a column scope is
     * supplied.
     */
    @JvmField
    val contactTextLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.class_details_contact),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.caption
        )
    }

    @JvmField
    val emptyContentLambda2: @Composable () -> Unit = {}

    // Renders the screen with every parameter left at its default value.
    @JvmField
    val contentLambda: @Composable () -> Unit = {
        ClassDetailsScreenContent()
    }

}
