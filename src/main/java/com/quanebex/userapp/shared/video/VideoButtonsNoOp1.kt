package com.quanebex.userapp.shared.video

/**
 * Clique padrão de VideoButtons, sem efeito.
 */
var videoButtonsNoOp1: () -> Unit = {}
