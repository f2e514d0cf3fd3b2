package cache

import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.shared.datastore.TrackedMemoryDataStore

/** Club inventories by member and inventory types; a null list is a failed load. */
class InventoryDataStore : TrackedMemoryDataStore<String, List<InventoryDTO>?>()
