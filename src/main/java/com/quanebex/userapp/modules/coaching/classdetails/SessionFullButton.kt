package com.quanebex.userapp.modules.coaching.classdetails

// The session-full button does nothing when clicked.
private val sessionFullButtonOnClick: () -> Unit = { }
