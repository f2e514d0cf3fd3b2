/*
 * Checks under Robolectric, with a plain Application, that UserPreferences' loading flag reads
 * false on a fresh store and true once "is_loading" is set in the "user_preferences" shared
 * preferences, each read taking only the flow's first value.
 */
package preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserPreferencesTest {
    @Test
    fun loadingFlagStartsOffAndFollowsTheStoredValue() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val preferences = UserPreferences(context)
        assertEquals(false, preferences.isLoadingFlow.first())

        // The second assertion holds only if the flow reads this same file and key.
        context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit().putBoolean("is_loading", true).commit()
        assertEquals(true, preferences.isLoadingFlow.first())
    }
}
