/*
 * Builds a composable that fills its Box with a looping Lottie animation loaded from the raw
 * resource R.raw.starting. It lays the localized WorkoutStarting message over that animation,
 * drawn on the overlay background colour inside a padded rectangle. The animation's progress state
 * is created here and read back through a lambda handed to LottieAnimation.
 */
package com.norvorio.oblania.players

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quanebex.userapp.R
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import designsystem.SdkColors
import designsystem.SdkTypography
import privevio.scaleTextStyle
import z.e_2

object OblaNiaKt {
    /**
     * rememberLottieComposition loads asynchronously, so the composition starts as null; both the
     * progress state and LottieAnimation accept null and draw nothing until loading finishes.
     */
    val content: @Composable (e_2) -> Unit = { innerPadding ->
        val preloaderLottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.starting))
        // Loops the preloader animation forever
        val lottieAnimatable = animateLottieCompositionAsState(
            composition = preloaderLottieComposition,
            iterations = Int.MAX_VALUE
        )
        Box(
            contentAlignment = s1.b_2.e
        ) {
            // Passing progress as a lambda defers reading the animated value until drawing, so
            // per-frame progress changes need not recompose this content.
            LottieAnimation(
                composition = preloaderLottieComposition,
                progress = { lottieAnimatable.value },
                modifier = Modifier.fillMaxSize(),
                contentScale = n2.g_2.d
            )
            // Declared after the animation, so the Box draws the text above it. Because background
            // comes before padding, the overlay colour also covers the 16 dp vertical and 24 dp
            // horizontal padding.
            Text(
                text = getLocalizedString(SdkStrings, LocalizationKey.WorkoutStarting),
                color = z1.w_2.f,
                textAlign = TextAlign.Center,
                style = scaleTextStyle(SdkTypography.bodyStyle()),
                modifier = Modifier
                    .background(
                        color = SdkColors.overlayBackground,
                        shape = RectangleShape
                    )
                    .padding(
                        vertical = 16.dp,
                        horizontal = 24.dp
                    )
            )
        }
    }
}
