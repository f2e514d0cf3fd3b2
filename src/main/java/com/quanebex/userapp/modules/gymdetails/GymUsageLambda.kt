/*
 * Renders a gym usage line inside a column when usageCount is non-null. invoke turns the count
 * into a plural string from the app resources and reads typography, extended colors and dimensions
 * from composition locals. It then hands the text to TextKt.b with the secondary text color and
 * horizontal spacing as padding. A null count draws nothing.
 */
package com.quanebex.userapp.modules.gymdetails

import android.content.Context
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalAppDimens
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import app.theme3.AppColors
import apptheme.AppDimens
import app.theme3.UserAppTypography
import b3.j_2
import w2.u_2
import h3.g_2
import z.e_2

/** Gym usage count text — only emitted when [usageCount] is set. */
internal class GymUsageLambda(
    private val usageCount: Int?,
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        columnScope: e_2,
        composer: Composer,
        changed: Int,
    ) {
        // Returning here, before any group is started, keeps every startReplaceableGroup matched
        // by its endReplaceableGroup when there is no count.
        val gymUsageCount = usageCount ?: return
        composer.startReplaceableGroup(695139521)
        val resources = (composer.consume(LocalContext) as Context).resources
        // Counts above one use gym_details_usage with the arguments count-1 and count+1, so 5
        // gives quantity 5 with arguments 4 and 6. Counts of one or less, including 0 and
        // negatives, use today_people_amount with the fixed arguments 1 and 3.
        val gymUsage =
            if (gymUsageCount > 1) {
                resources.getQuantityString(
                    R.plurals.gym_details_usage,
                    gymUsageCount,
                    gymUsageCount - 1,
                    gymUsageCount + 1,
                )
            } else {
                resources.getQuantityString(
                    R.plurals.today_people_amount,
                    gymUsageCount,
                    1,
                    3,
                )
            }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(876487502)
        val typography = composer.consume(LocalUserAppTypography) as UserAppTypography
        composer.endReplaceableGroup()
        // The style handed to the text is built from the subHeadline1 typography entry read just
        // above.
        val style = u_2.a(0, 0, 16777207, 0L, 0L, 0L, 0L, null, typography.subHeadline1, null, j_2(0), null, null)
        // Each composition-local read has its own start/end group pair, and each start must be
        // closed before the next one opens.
        composer.startReplaceableGroup(1514039790)
        val colors = composer.consume(LocalExtendedColors) as AppColors
        composer.endReplaceableGroup()
        val color = colors.secondaryText
        val modifier = n_2.e(Modifier, 1.0f)
        composer.startReplaceableGroup(889030850)
        val dimens = composer.consume(LocalAppDimens) as AppDimens
        composer.endReplaceableGroup()
        TextKt.b(
            gymUsage,
            modifier.padding(horizontal = dimens.spacing.horizontal),
            color,
            0L,
            null,
            null,
            null,
            0L,
            null,
            g_2(5),
            0L,
            0,
            false,
            2,
            0,
            null,
            style,
            composer,
            0,
            3072,
            56824,
        )
    }
}
