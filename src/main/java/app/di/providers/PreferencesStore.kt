/*
 * Exposes a Preferences DataStore stored in the file named "preferences", created through the
 * preferencesDataStore delegate on the given context.
 */
package app.di.providers

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class PreferencesStore(context: Context) {
    private val Context.delegates: DataStore<Preferences> by preferencesDataStore("preferences")

    val dataStore = context.delegates
}
