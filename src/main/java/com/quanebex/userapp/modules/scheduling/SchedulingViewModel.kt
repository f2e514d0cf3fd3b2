package com.quanebex.userapp.modules.scheduling

import com.quanebex.userapp.shared.android.BaseViewModel

/**
 * Passes null as the base argument, with the type parameter left as Any.
 */
class SchedulingViewModel : BaseViewModel<Any>(null) {
}
