package com.quanebex.userapp

import androidx.lifecycle.ViewModel

/**
 * View model of the home shell; the tabs hold their own state.
 */
class HomeViewModel : ViewModel()
