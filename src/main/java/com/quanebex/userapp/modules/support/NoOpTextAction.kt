package com.quanebex.userapp.modules.support

// Default no-op text handler for the support form.
private val noOpTextAction: (String) -> Unit = {}
