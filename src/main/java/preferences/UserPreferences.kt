/*
 * Keeps user settings in private SharedPreferences and copies the connectivity check into one
 * stored flag, which it exposes as a flow.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connectivity.ConnectivityChecker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user's stored settings; isLoadingFlow follows the stored flag of whether the device is connected
 * (as [ConnectivityChecker.isOnline] reads it), written now and on each change of the default network.
 */
class UserPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    init {
        // Runs once now so the flag is current before any network callback arrives; a lost network
        // or changed capabilities run it again.
        val store = { preferences.edit().putBoolean(KEY_IS_LOADING, ConnectivityChecker.isOnline(context)).apply() }
        store()
        // If there is no ConnectivityManager, nothing is registered and only the value stored at
        // construction remains.
        context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = store()
            override fun onLost(network: Network) = store()
        })
    }

    /**
     * Each collector gets its own listener: it first emits the stored value, or false if there is
     * none, then each write to the key. For example, onLost storing false emits false.
     */
    val isLoadingFlow: Flow<Boolean> = callbackFlow {
        trySend(preferences.getBoolean(KEY_IS_LOADING, false))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == KEY_IS_LOADING) trySend(prefs.getBoolean(KEY_IS_LOADING, false))
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Removes the listener when the collector cancels, so no listener outlives its collection.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    private companion object {
        const val KEY_IS_LOADING = "is_loading"
    }
}
