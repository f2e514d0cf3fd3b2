package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EventBusy
import androidx.compose.ui.graphics.vector.ImageVector

/** The gym tour screen's icon when no tour can be booked. */
fun tourUnavailableIcon(): ImageVector = Icons.Outlined.EventBusy
