package com.quanebex.userapp.shared.video

/**
 * Clique padrão de VideoButtons, sem efeito.
 */
var videoButtonsNoOp4: () -> Unit = {}
