/*
 * Shows a scrolling licence list: two fixed, unclickable rows, then every library the
 * AboutLibraries Libs builder finds for the current context, sorted by name. A click on a library
 * row hands its licence set to the caller, and LibrariesRoute routes that to the view model.
 */
package com.quanebex.userapp.modules.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.util.withContext

@Composable
fun LibrariesScreen(onLicenseClick: (Set<License>) -> Unit = { }) {
  val scaffoldState = rememberScaffoldState()
  val extendedColors = LocalExtendedColors.current
  UserAppScaffold(
    scaffoldState = scaffoldState,
    backgroundColor = extendedColors.background,
  ) {
    val state = rememberScrollState()
    val context = LocalContext.current
    // The library list is rebuilt from the context on every recomposition of this content, since
    // it is not remembered.
    val libraries = Libs.Builder().withContext(context).build()
    Column(
      modifier = Modifier
        .padding(top = 24.dp)
        .verticalScroll(state)
    ) {
      // The two fixed rows come before the loaded libraries and always end with a spacer, so a
      // library row follows them directly.
      Group {
        // onClick = null leaves these rows without a click action; their names and versions are
        // fixed strings.
        RowItem("Community\nv1.18.0", onClick = null)
        ItemSpacer()
        RowItem("Program Engine\nv2.26.0", onClick = null)
        // After this spacer come the libraries in plain String order of name, so case counts and
        // Zeta precedes alpha; a library with no licences shows an empty third line, since
        // joinToString of nothing is empty.
        ItemSpacer()
        // Sorting only reorders the rows; the spacer check compares against the unsorted list's
        // size, which is the same length, so the last sorted row still gets no spacer.
        libraries.libraries.sortedBy { it.name }.forEachIndexed { index, library ->
          val licensesLabel = library.licenses.joinToString { it.name }
          // Each row shows name, version and the comma-separated license names on three lines;
          // clicking passes the whole license set.
          RowItem(
            "${library.name}\nv${library.artifactVersion}\n$licensesLabel",
            onClick = { onLicenseClick(library.licenses) }
          )
          // no spacer after the last entry
          if (index < libraries.libraries.size.minus(1)) {
            ItemSpacer()
          }
        }
      }
    }
  }
}

/**
 * Wires the screen's licence click to the view model; the list itself is loaded by the screen, not
 * the view model.
 */
@Composable
fun LibrariesRoute(viewModel: LibrariesViewModel) {
  LibrariesScreen(
    onLicenseClick = viewModel::onLicenseClick
  )
}
