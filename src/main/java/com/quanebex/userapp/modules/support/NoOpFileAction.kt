package com.quanebex.userapp.modules.support

import java.io.File

// Default no-op file handler for the support form.
private val noOpFileAction: (File) -> Unit = {}
