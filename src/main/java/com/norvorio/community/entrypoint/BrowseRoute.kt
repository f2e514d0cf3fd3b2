/*
 * The entry's title and type arguments choose a pillar label and decide how BrowseQuestions
 * receives title, category and tag. Most constructor callbacks pass straight through. Loading and
 * error events first update the shared flag and error states through setFlag and reportError.
 */
package com.norvorio.community.entrypoint

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import pillars.Pillar

/**
 * Content of the browse route: reads the title and type arguments and shows the question list.
 */
internal class BrowseRoute(
    private val fetcher: suspend (String) -> String,
    private val onDismiss: () -> Unit,
    private val onPageSelected: (Int?) -> Unit,
    private val onItemSelected: (Int?) -> Unit,
    private val onQueryChange: (String?) -> Unit,
    private val onToggle: ((Boolean) -> Unit)?,
    private val flagState: MutableState<Boolean>,
    private val onFailure: (Throwable) -> Unit,
    private val errorState: MutableState<Throwable?>,
    private val onRetry: () -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing title becomes an empty string. A missing type stays null and matches none of
        // the literal checks below.
        val term = entry.arguments?.getString("title") ?: ""
        val filter = entry.arguments?.getString("type")
        // First pillar id whose name contains the title
        val matches = pillarTags.filter { it.value.contains(term) }
        // Only the first key of the filtered map is used, so when several names match, the map's
        // iteration order decides. No match leaves pillar null.
        val pillar = matches.keys.takeIf { it.isNotEmpty() }?.first()
        val pillarPhrase = pillar?.let {
            // Ids 1, 2, 3 and 147 map to their own Pillar entries, and any other id falls back to
            // Pillar.Default.
            when (it) {
                1 -> Pillar.Id1
                2 -> Pillar.Id2
                3 -> Pillar.Id3
                147 -> Pillar.Id147
                else -> Pillar.Default
            }.labelKey
        }
        val baseKey = LocalizationKey.values().firstOrNull { it.key == pillarPhrase }
        // The localized pillar label is used only when type is "pillar" and a LocalizationKey
        // carries that label key. Every other case gets the NotAvailable text.
        val formattedText = if (filter == "pillar" && baseKey != null) {
            sdkString(LocalSdkStrings, baseKey)
        } else {
            sdkString(
                LocalSdkStrings,
                LocalizationKey.NotAvailable,
            )
        }
        // For example, type "tag" with title "kotlin" sends title null, category "kotlin" and tag
        // "tag". Type "pillar" sends the title, an empty category and the pillar label as the tag.
        com.norvorio.community.browse.BrowseQuestions(
            title = if (filter != "tag") term else null,
            subtitle = formattedText,
            category = if (filter == "tag") term else "",
            categoryName = filter,
            tag = if (filter == "pillar") formattedText else filter.orEmpty(),
            isForTag = true,
            query = fetcher,
            onBack = onDismiss,
            onPageChanged = onPageSelected,
            onLoadingChanged = onItemSelected,
            onSearch = onQueryChange,
            onLoading = { setFlag(flagState, onToggle, it) },
            onError = { reportError(onFailure, errorState, it) },
            onPostClick = onRetry,
        )
    }
}
