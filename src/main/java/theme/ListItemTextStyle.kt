package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** Style of a list row's title. */
@Composable
fun listItemTextStyle(): TextStyle = MaterialTheme.typography.body1
