/*
 * An item's id, position and enabled flag, and an observable list of them.
 */
package items

import kotlinx.coroutines.flow.MutableStateFlow

data class ItemState(val id: Int, val index: Int, val enabled: Boolean)

class ItemStateStore {
    val states = MutableStateFlow<List<ItemState>>(emptyList())
}
