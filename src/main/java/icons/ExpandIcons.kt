package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.vector.ImageVector

/** Marks an open section that a tap closes. */
fun collapseIcon(): ImageVector = Icons.Filled.KeyboardArrowUp

/** Marks a closed section that a tap opens. */
fun expandIcon(): ImageVector = Icons.Filled.KeyboardArrowDown
