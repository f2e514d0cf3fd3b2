package preferences

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user's stored settings; isLoadingFlow follows the stored loading flag.
 */
class UserPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    val isLoadingFlow: Flow<Boolean> = callbackFlow {
        trySend(preferences.getBoolean(KEY_IS_LOADING, false))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == KEY_IS_LOADING) trySend(prefs.getBoolean(KEY_IS_LOADING, false))
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    private companion object {
        const val KEY_IS_LOADING = "is_loading"
    }
}
