package screen

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * A screen's snackbar host state and how each of its snackbars is drawn.
 */
class SnackbarConfig(
    val hostState: SnackbarHostState = SnackbarHostState(),
    val snackbar: @Composable (SnackbarData) -> Unit = { Snackbar(it) },
)
