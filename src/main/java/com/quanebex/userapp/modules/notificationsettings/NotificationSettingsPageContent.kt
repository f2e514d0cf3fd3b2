/*
 * Adapts a two-argument composable body into lazy item content, dropping the item scope and always
 * forwarding zero as the change flags.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class NotificationSettingsPageContent(
    private val content: Function2<Composer?, Int, Unit>
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer?,
        changed: Int
    ) {
        content(composer, 0)
    }
}
