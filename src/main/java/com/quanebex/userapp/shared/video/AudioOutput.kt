package com.quanebex.userapp.shared.video

/**
 * Ação padrão, sem efeito.
 */
var audioOutput: () -> Unit = {}
