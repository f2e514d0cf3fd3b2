/*
 * One icon lambda for closing a video. It emits icon i.a() with the text for
 * LocalizationKey.AdaCloseVideo, unless changed masked with 0xb equals 2 and composer.t() returns
 * true, in which case composer.x() runs.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.localSdkFonts
import com.norvorio.programenginesdk.theme.localSdkStrings
import x0.i

val closeVideoIconLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        1457192260,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.t()) {
                composer.x()
            } else {
                // The text is looked up on every pass that reaches this branch, through
                // localSdkFonts with localSdkStrings and the current composer.
                IconKt.b(
                    i.a(),
                    localSdkFonts(localSdkStrings, LocalizationKey.AdaCloseVideo, composer),
                    null,
                    0L,
                    composer,
                    0,
                    12,
                )
            }
        },
        false,
    )
