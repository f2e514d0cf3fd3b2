package com.quanebex.userapp.modules.scheduling

import com.quanebex.userapp.shared.android.BaseViewModel

/**
 * Passes null as the base argument; the tab sends no events of its own.
 */
class SchedulingViewModel : BaseViewModel<BaseViewModel.UiState>(null) {
}
