/*
 * An in-memory, tracked store of EvoltStatus values keyed by String.
 */
package evolt

import app.club.EvoltStatus
import com.quanebex.userapp.shared.datastore.TrackedMemoryDataStore

class EvoltDataStore : TrackedMemoryDataStore<String, EvoltStatus>()
