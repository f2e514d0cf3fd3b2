/*
 * Holds reusable composable lambdas for the coaching bio screens: a back-arrow icon that mirrors
 * itself in right-to-left layouts, a content block for an animated-visibility slot that shows the
 * staff banner, and two identical sample renderings of the coach details content. The first two
 * are wrapped with composableLambdaInstance, using a fixed key and tracking turned off. The last
 * two are plain composable lambdas. Each value is built once when the object initializes and can
 * be passed wherever a composable slot parameter is expected.
 */
package com.quanebex.userapp.modules.coaching.bio

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.components.StaffBanner
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.components.isRtl
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import dimensions.IncrementTimeListener
import java.time.LocalDate
import java.time.ZoneId

object ComposableSingletons {
    @JvmField
    val `lambda-1`: ComposableLambda = composableLambdaInstance(-1125869047, false, @Composable {
        // When isRtl reports a right-to-left layout, scaleX becomes -1, so the left-pointing arrow
        // is drawn mirrored and points right. Otherwise it is drawn unscaled. The size comes from
        // IncrementTimeListener.backIconSize, and the tint comes from the theme's extended colors.
        Icon(
            Icons.Filled.ArrowBack,
            stringResource(R.string.nav_back),
            Modifier
                .size(IncrementTimeListener.backIconSize)
                .scale(
                    scaleX = if (isRtl(LocalLayoutDirection.current))
                        -1.0f
                    else
                        1.0f,
                    scaleY = 1.0f
                )
                .background(Color.Transparent, RectangleShape),
            LocalExtendedColors.current.iconTint
        )
    })

    /**
     * Takes the AnimatedVisibilityScope argument but ignores it and only draws StaffBanner.
     */
    @JvmField
    val `lambda-2`: ComposableLambda = composableLambdaInstance(1830674780, false, @Composable { _: AnimatedVisibilityScope ->
        StaffBanner()
    })

    // Sample coach shown in previews.
    @JvmField
    val `lambda-3`: @Composable () -> Unit = {
        CoachDetailsScreenContent(
            name = "Jordan Sample",
            title = "Trainer",
            memberSince = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime(),
            location = "Example City, EX",
            bio = "With 15 years as a fitness professional Jordan loves to help people connect to themselves, each other and the planet in order to get healthy and stay healthy. As Manager of Exercise Programming for Northwind Health Group she trains trainers and provides programs and services.",
            coachingService = CoachingService.PERSONAL_TRAINING
        )
    }

    /**
     * Passes the same arguments as lambda-3. memberSince is computed on each invocation as the
     * start of the current day in the system time zone, so the shown date follows the device's
     * date.
     */
    @JvmField
    val `lambda-4`: @Composable () -> Unit = {
        CoachDetailsScreenContent(
            name = "Jordan Sample",
            title = "Trainer",
            memberSince = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime(),
            location = "Example City, EX",
            bio = "With 15 years as a fitness professional Jordan loves to help people connect to themselves, each other and the planet in order to get healthy and stay healthy. As Manager of Exercise Programming for Northwind Health Group she trains trainers and provides programs and services.",
            coachingService = CoachingService.PERSONAL_TRAINING
        )
    }
}
