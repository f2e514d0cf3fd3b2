package cache

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO
import com.quanebex.userapp.shared.datastore.TrackedMemoryDataStore

/** Group sessions by member and scheduling window; a null list is a failed load. */
class GroupSessionDataStore : TrackedMemoryDataStore<String, List<AppointmentDTO>?>()
