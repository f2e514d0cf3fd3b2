package com.quanebex.userapp.shared.data

import com.quanebex.userapp.shared.data.PreferencesStoreImpl.PreferencesKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the stored welcome image URL.
 * Default: `null` when nothing is stored.
 */
class WelcomeImageUrlFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * Cold flow: every collector runs its own upstream collection, so each snapshot re-emits the
     * URL, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        // A missing key passes null straight through; callers must handle null as "no URL stored".
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesKeys.WELCOME_IMAGE_URL_KEY])
        }
    }
}
