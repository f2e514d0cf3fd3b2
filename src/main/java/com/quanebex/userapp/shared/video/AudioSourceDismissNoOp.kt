package com.quanebex.userapp.shared.video

/**
 * Fechamento padrão do diálogo de áudio, sem efeito.
 */
var onAudioDismissNoOp: () -> Unit = {}
