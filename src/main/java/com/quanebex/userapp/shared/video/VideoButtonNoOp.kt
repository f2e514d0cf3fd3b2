package com.quanebex.userapp.shared.video

/**
 * Clique padrão do VideoButton, sem efeito.
 */
var onVideoButtonClickNoOp: () -> Unit = {}
