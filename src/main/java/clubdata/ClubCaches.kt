/*
 * Fixes the size and lifetime of the club caches: each keeps at most 50 string-keyed entries,
 * which read as absent after 10 minutes, while profiles use a tracked memory store.
 */
package clubdata

import app.club.FullClub
import cache.ClubCache
import com.quanebex.userapp.modules.api.apiservice.ClubActivity
import com.quanebex.userapp.modules.api.apiservice.ClubBusyMeter
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.shared.datastore.TrackedMemoryDataStore

class ClubActivityCache : ClubCache<String, ClubActivity>(50, 10L)

class FullClubCache : ClubCache<String, FullClub>(50, 10L)

class ClubBusynessCache : ClubCache<String, ClubBusyMeter>(50, 10L)

class ClubDataStore : TrackedMemoryDataStore<String, ClubProfile>()
