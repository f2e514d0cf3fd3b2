package com.quanebex.userapp.shared.video

/**
 * Clique padrão de VideoButtons, sem efeito.
 */
var videoButtonsNoOp3: () -> Unit = {}
