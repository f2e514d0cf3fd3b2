/*
 * Tests that a licence click emits one ShowLicenses event whose text joins each licence's own
 * text, or its name and link when it has none.
 */
package com.quanebex.userapp.modules.about

import android.os.Looper
import com.mikepenz.aboutlibraries.entity.License
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibrariesViewModelTest {
    @Test
    fun licensesShowTheirOwnTextElseTheirNameAndLink() {
        val viewModel = LibrariesViewModel()
        val shown = mutableListOf<String>()
        // Main.immediate lets the collector start and receive without waiting for a looper pass.
        // It is cancelled at the end so it does not outlive the test.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch {
            viewModel.sharedEvents.collect { shown += (it as LibrariesViewModel.LibrariesEvent.ShowLicenses).text }
        }

        // The set keeps insertion order, which fixes the order of the joined text. The first
        // licence carries its own text and the second has none.
        viewModel.onLicenseClick(
            linkedSetOf(
                License("MIT", "https://mit.example", null, null, "MIT license text", "a"),
                License("Apache 2.0", "https://apache.example", null, null, null, "b"),
            )
        )
        // Runs any main-thread work the click posted before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        // One event holds both entries separated by newlines. The licence without text contributes
        // its name and then its link.
        assertEquals(listOf("MIT license text\nApache 2.0\nhttps://apache.example"), shown)
        collecting.cancel()
    }
}
