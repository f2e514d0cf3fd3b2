/*
 * Renders FullscreenVideoPortrait in a Robolectric ComponentActivity with the fullscreen button
 * turned off. It then checks, by visible text, that the mute control shows and the
 * open-in-fullscreen control does not.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.quanebex.userapp.R
import com.quanebex.userapp.start.showsText
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoModalTest {
    @Test
    fun fullscreenButtonIsLeftOutWhenNotAskedFor() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A SimpleCache in its own folder under the activity's cache dir that never evicts. It is
        // released at the end so the folder is free for another SimpleCache.
        val cache = SimpleCache(File(activity.cacheDir, "video"), NoOpCacheEvictor(), StandaloneDatabaseProvider(activity))
        activity.setContent {
            // An empty url is enough because only the controls are checked.
            FullscreenVideoPortrait(url = "", muted = false, showFullscreenButton = false, onVolumeClick = {}, cache = cache, dataSource = DefaultDataSource.Factory(activity))
        }
        val root = activity.window.decorView
        // Both texts are looked up through string resources, so the test follows the app's
        // wording.
        assertTrue(showsText(root, activity.getString(R.string.volume_mute)))
        assertFalse(showsText(root, activity.getString(R.string.video_player_open_in_fullscreen)))
        cache.release()
    }
}
