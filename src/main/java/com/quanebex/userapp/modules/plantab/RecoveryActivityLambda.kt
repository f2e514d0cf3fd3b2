/*
 * Semantics block that formats today_recovery_description with activityModel.recoveryDone and then
 * recoveryGoal, and hands the resulting string to a_2.j on the receiver. Both values are read each
 * time the block runs, not when it is constructed.
 */
package com.quanebex.userapp.modules.plantab

import android.content.res.Resources
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a_2
import com.quanebex.userapp.R
import kotlin.jvm.internal.Lambda
import progress.ActivityProgress

internal class RecoveryActivityLambda(
    private val resources: Resources,
    private val activityModel: ActivityProgress,
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val description = resources.getString(R.string.today_recovery_description,
            activityModel.recoveryDone,
            activityModel.recoveryGoal)
        a_2.j(receiver, description)
    }
}
