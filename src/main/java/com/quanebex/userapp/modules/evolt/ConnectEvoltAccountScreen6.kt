/*
 * Draws the screen's top app bar by calling userAppTopAppBar with the shared title composable and
 * the content lambda given at construction.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.quanebex.userapp.shared.components.userAppTopAppBar

/**
 * Top bar of the Connect Evolt Account screen.
 */
internal class ConnectEvoltAccountScreen6(
	private val content: @Composable () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(
	    p1: Composer,
	    p2: Int
    ) {
	    // The call is skipped only when the masked flags equal 2: p2 = 2 gives 2 and skips, while
	    // p2 = 3 has bit 0 set and always recomposes.
	    if ((p2 and 0xb) == 2 && p1.skipping) {
		    p1.skipToGroupEnd()
	    } else {
		    userAppTopAppBar(0.0f, 48, 121, 0L, 0L, p1, null,
			    `ComposableSingletons$ConnectEvoltAccountFragmentKt`.topBarTitle, content, null)
	    }
    }
}
