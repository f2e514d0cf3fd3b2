/*
 * Two prebuilt composable lambdas, each taking a LazyItemScope and drawing a 16 dp vertical
 * Spacer. They are top-level values, so each call site that uses one shares a single instance.
 */
package com.norvorio.programenginesdk.todayataglance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("detekt.MagicNumber")
val firstLambda = composableLambdaInstance(key = 2122990634, tracked = false, block = @Composable { _: LazyItemScope ->
    Spacer(Modifier.height(16.dp))
})

/**
 * Draws the same 16 dp gap as firstLambda but under its own key, so it is a separate composable
 * instance.
 */
@Suppress("detekt.MagicNumber")
val secondLambda = composableLambdaInstance(key = 712882003, tracked = false, block = @Composable { _: LazyItemScope ->
    Spacer(Modifier.height(16.dp))
})
