package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.coaching.data.State

internal suspend fun PersonalScheduleViewModel.loadInventoryWithState() {
    // If getInventory throws, the state is left BUSY because IDLE is only set after it returns.
    setState(State.BUSY)
    getInventory()
    setState(State.IDLE)
}
