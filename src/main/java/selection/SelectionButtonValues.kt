package selection

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** The animated colours of a selection button. */
class SelectionButtonValues(val backgroundColor: State<Color>, val textColor: State<Color>)
