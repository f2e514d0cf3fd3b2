package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.coaching.data.State

private suspend fun PersonalScheduleViewModel.loadInventoryWithState() {
    // If loadInventory throws, the state is left BUSY because IDLE is only set after it returns.
    setState(State.BUSY)
    loadInventory()
    setState(State.IDLE)
}
