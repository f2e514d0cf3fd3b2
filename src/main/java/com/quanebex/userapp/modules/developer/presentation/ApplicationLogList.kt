/*
 * Shows log entries in a list that can be searched and filtered by priority, and lets the user
 * email them as a text file. The view-model overload takes the selected priority set, the
 * available priorities and the collected search results from ApplicationLogViewModel and passes
 * them to the stateless overload. That overload keeps the search toggle and the query text in
 * local remembered state, and filters the entries inside the lazy list builder. When a priority
 * chip is toggled, a new set is written back into model.query. PrioritiesFilterList and
 * PriorityFilterItem draw the chips, and ListItem draws each entry's date and message.
 */
package com.quanebex.userapp.modules.developer.presentation

import android.content.ClipData
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.SearchIcon
import com.quanebex.userapp.shared.components.SearchableTitle
import com.quanebex.userapp.shared.components.ShareIcon
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.io.File
import java.io.FileWriter
import java.util.Date
import java.util.Locale
import app.logs.LogEntry
import androidx.compose.ui.graphics.Color

/**
 * Connects ApplicationLogViewModel to the stateless overload. searchResults is collected as
 * Compose state, so each newly emitted list recomposes the screen. query and priorities are passed
 * as their current values.
 */
@Composable
internal fun ApplicationLogList(
    viewModel: ApplicationLogViewModel,
    navIcon: (@Composable () -> Unit)? = null,
) {
    // The query state holds the selected priorities as a set of ints. The free-text search is kept
    // separately, in the list composable's local state.
    ApplicationLogList(
        model = viewModel,
        selected = viewModel.query.value,
        priorities = viewModel.priorities.value,
        logs = viewModel.searchResults.collectAsState().value,
        navIcon = navIcon
    )
}

/**
 * Stateless overload. logs is the full list before filtering, and selected drives both the chip
 * check marks and the filter. It writes back to the view model only from the chip callback, by
 * replacing model.query.
 */
@Composable
fun ApplicationLogList(
    model: ApplicationLogViewModel,
    selected: Set<Int>,
    priorities: List<Int> = listOf(),
    logs: List<LogEntry> = listOf(),
    navIcon: (@Composable () -> Unit)? = null,
) {
    // Read here because the share action needs a context for the external files directory, the
    // FileProvider and starting the email activity.
    val context = LocalContext.current
    // Flipped by the search icon and passed to SearchableTitle; it starts false on each new
    // composition.
    var shouldShowSearch by remember { mutableStateOf(false) }
    // Filled by SearchableTitle's change callback. Because it is remembered locally, the text is
    // lost when the screen leaves the composition and never reaches the view model.
    var query by remember { mutableStateOf("") }
    UserAppScaffold(
        topBar = {
            TopAppBar(
                title = {
                    SearchableTitle(
                        stringResource(R.string.developer_settings_application_logs), shouldShowSearch, { query = it }
                    )
                },
                navigationIcon = navIcon,
                actions = {
                    ShareIcon {
                        // The millisecond timestamp gives each share its own file in the
                        // app-specific external directory, which needs no storage permission.
                        val file =
                            File(
                                "${context.getExternalFilesDir(null)}${File.separator}" +
                                        "logs-${Date().time}.txt"
                            )
                        // Within with, this is the new file, so FileWriter(this) creates it, or
                        // truncates an existing one, before the entries are written.
                        with(file) {
                            val fw = FileWriter(this)
                            // Every entry in logs is written here, so the shared file ignores the
                            // active priority filter and the search text.
                            logs.forEach { log ->
                                fw.write(
                                    log.format(
                                        SimpleDateFormat(
                                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                            Locale.getDefault()
                                        )
                                    ) + "\n"
                                )
                            }
                            // Closing flushes the writer's buffered text, so the file is complete
                            // before its URI is handed to another app.
                            fw.close()
                        }
                        // getUriForFile throws IllegalArgumentException unless the authority
                        // matches a declared FileProvider and the file lies under one of its
                        // configured paths.
                        val uri = FileProvider.getUriForFile(
                            context,
                            "com.quanebex.userapp.fileprovider",
                            file
                        )
                        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
                        // The empty EXTRA_EMAIL leaves the recipient to the user.
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("mailto:")
                        ).apply {
                            putExtra(
                                Intent.EXTRA_EMAIL,
                                arrayOf<String>()
                            )
                            if (uri != null) {
                                // Grant flags cover URIs in the intent data and ClipData, so the
                                // stream URI is also put in ClipData for the receiving app to read
                                // it.
                                clipData = ClipData.newRawUri("", uri)
                                addFlags(
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                                // EXTRA_STREAM carries the attachment that the email app reads;
                                // the ClipData copy above is there for the permission grant.
                                putExtra(Intent.EXTRA_STREAM, uri)
                            }
                        }.also { intent ->
                            intent.resolveActivity(context.packageManager)?.also {
                                // Started only when resolveActivity finds a handler, so with no
                                // matching app the tap does nothing instead of throwing
                                // ActivityNotFoundException.
                                context.startActivity(intent)
                            }
                        }
                    }
                    SearchIcon { shouldShowSearch = !shouldShowSearch }
                },
            )
        }
    ) {
        // The chip row is the first lazy item, so it scrolls away with the entries instead of
        // staying pinned. The filter below runs inside this builder, so it is recomputed whenever
        // logs, selected or query change.
        LazyColumn {
            item {
                // Inside this lambda, selected is the chip's new checked state and shadows the
                // outer priority set. A new set is built from the current query and assigned back,
                // so the previous set is never changed in place.
                PrioritiesFilterList(selected = selected, filterItems = priorities) { selected, item ->
                    mutableSetOf(*model.query.value.toTypedArray()).apply {
                        // Example: with query {3, 6}, checking 4 gives {3, 4, 6} and unchecking 3
                        // gives {4, 6}. Adding a value already present, or removing one that is
                        // absent, gives a new set equal to the old one.
                        if (selected) {
                            add(item)
                        } else {
                            remove(item)
                        }
                    }.also { model.query.value = it }
                }
            }
            // An empty priority set matches every entry. The text match ignores case, and an empty
            // query matches every message.
            val filteredLogs = logs.filter {
                (selected.isEmpty() || selected.contains(it.priority)) &&
                        it.message.contains(query, true)
            }
            // Int.MAX_VALUE shows each message in full, instead of the default three lines.
            itemsIndexed(filteredLogs) { index, log ->
                ListItem(
                    date = log.at,
                    text = log.message,
                    maxLines = Int.MAX_VALUE
                )
                // Dividers go only between items, so none is drawn after the last one.
                if (index < filteredLogs.lastIndex) {
                    Divider(
                        color = MaterialTheme.colors.onSurface,
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}

/**
 * Draws one entry as a full-width, start-aligned column: the date sits above a smaller 12sp
 * message, both in the onSurface colour, with a 2dp gap between them.
 */
@Composable
fun ListItem(date: Date, text: String, maxLines: Int = 3) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This uses Date's default toString, not the pattern used for the shared file.
        Text(
            text = "$date",
            color = MaterialTheme.colors.onSurface
        )
        Spacer(modifier = Modifier.height(height = 2.dp))
        Text(
            text = text,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp,
            maxLines = maxLines
        )
    }
}

/**
 * Draws one chip for each value of filterItems in a row that scrolls sideways, in list order. A
 * chip is checked when selected contains its value. Each chip's toggle is passed on as the new
 * checked state together with that chip's priority, so the caller knows which chip changed.
 */
@Composable
fun PrioritiesFilterList(
    selected: Set<Int>,
    filterItems: List<Int>,
    onSelected: (Boolean, Int) -> Unit
) {
    LazyRow(modifier = Modifier
        .fillMaxWidth()
    ) {
        items(filterItems) { filterItem ->
            val onToggleChange = { selected: Boolean -> onSelected(selected, filterItem) }
            PriorityFilterItem(
                modifier = Modifier
                    .padding(vertical = currentAppDimens().spacing.small)
                    .padding(horizontal = 6.dp),
                priority = filterItem,
                checked = selected.contains(filterItem),
                onCheckedChange = onToggleChange,
            )
        }
    }
}

/**
 * Draws a rounded, elevated chip that toggles on tap. It reports the negated checked value and
 * relies on the caller to pass the new state back in. The label is chosen by matching priority
 * against the android.util.Log level constants.
 */
@Composable
fun PriorityFilterItem(
    modifier: Modifier = Modifier,
    priority: Int,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    // Checked chips use the primary colour and unchecked ones the surface colour; this is
    // recomputed on each recomposition.
    val backgroundColor =
        if (checked) MaterialTheme.colors.primary else MaterialTheme.colors.surface
    Surface(
        modifier = modifier.toggleable(
            value = checked,
            onValueChange = { onCheckedChange(it) }
        ),
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        elevation = 8.dp,
    ) {
        // Any priority without a branch here gets an empty label.
        val text = when(priority) {
            Log.VERBOSE -> stringResource(R.string.developer_settings_logs_filter_verbose)
            Log.DEBUG -> stringResource(R.string.developer_settings_logs_filter_debug)
            Log.INFO -> stringResource(R.string.developer_settings_logs_filter_info)
            Log.WARN -> stringResource(R.string.developer_settings_logs_filter_warning)
            Log.ERROR -> stringResource(R.string.developer_settings_logs_filter_error)
            8 -> stringResource(R.string.developer_settings_logs_filter_sensitive)
            else -> ""
        }
        // The label is always white, whichever background the chip has.
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = Color.White,
            style = MaterialTheme.typography.body2
        )
    }
}
