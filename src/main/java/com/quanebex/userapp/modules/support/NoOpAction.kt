package com.quanebex.userapp.modules.support

// Default no-op action for the support form.
private val noOpAction: () -> Unit = {}
