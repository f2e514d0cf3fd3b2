/*
 * Shows a search screen where typed text is cleaned up, passed to SearchViewModel, and the
 * matching results it publishes as LiveData are listed below a hint line. While the query is not
 * empty, a bottom button copies the query into the question title, reports a tracking event and
 * opens a modal sheet that shows AddAQuestion, whose close callback hides the sheet again. The
 * sheet state, the coroutine scope and the two saveable strings link the search content to the
 * sheet.
 */
package com.norvorio.community.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.CommunityBottomSheet
import com.norvorio.community.uicomponents.MainButton
import design.AppColors.hint as HintTextColor
import designsystem.hintTextStyle
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SearchScreen(
    onItemClick: (Int) -> Unit = {},
    onBackClick: () -> Unit = {},
    onError: ((Throwable) -> Unit)? = null,
    onQuestionClick: (Int) -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // observeAsState is called without an initial value, so searchResult stays null until the
    // LiveData first emits.
    val viewModel: SearchViewModel = hiltViewModel()
    val searchResult by viewModel.searchResults.observeAsState()

    // With skipHalfExpanded set, the sheet only moves between Hidden and Expanded, so the open and
    // close paths check just those two values.
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    // Both strings survive configuration changes; questionTitle is the only way the query reaches
    // AddAQuestion.
    val textInput = rememberSaveable { mutableStateOf("") }
    val questionTitle = rememberSaveable { mutableStateOf("") }
    CommunityBottomSheet(
        state = state,
        sheetContent = {
            AddAQuestion(
                questionTitle,
                onError,
                onQuestionClick, onDismiss, {
                    // hide() suspends, so it runs in the remembered scope; the check makes a close
                    // request do nothing when the sheet is not expanded.
                    scope.launch {
                        if (state.currentValue == ModalBottomSheetValue.Expanded) state.hide()
                    }
                })
        },
    ) {
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 12.dp)
            ) {
                Row {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaBack),
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .padding(vertical = 8.dp)
                            .clickable { onBackClick() },
                    )
                    Column {
                        // Each keystroke is normalized: "  foo  bar" becomes "foo bar". Because
                        // this runs on every edit, a double space never stays in the field. The
                        // view model is queried before the field state is updated.
                        SearchBar(Modifier.padding(end = 20.dp), textInput, onValueChange = {
                            // Drop leading whitespace and collapse double spaces before searching
                            val query = it.trimStart().replace("  ", " ")
                            viewModel.searchQuestion(query)
                            textInput.value = query
                        })

                        Text(
                            text = when {
                                // Empty input is checked first, so an empty result list left over
                                // from an earlier query never shows the no-results message while
                                // the field is empty.
                                textInput.value.isEmpty() -> sdkString(LocalSdkStrings, LocalizationKey.SearchWaitForInput)
                                // A null result, meaning nothing has been emitted yet, falls
                                // through to a blank hint.
                                searchResult?.isEmpty() == true -> sdkString(LocalSdkStrings, LocalizationKey.SearchNoResults)
                                else -> ""
                            },
                            modifier = Modifier
                                .padding(top = 16.dp),
                            color = HintTextColor,
                            style = hintTextStyle()
                        )
                    }
                }

                Divider(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 4.dp),
                    color = Color.LightGray,
                    thickness = 1.dp,
                )
                // weight(1f) lets the list fill the height left below the header and divider.
                LazyColumn(Modifier.weight(1f)) {
                    // Results are hidden while the field is empty, even if the view model still
                    // holds older ones.
                    if (textInput.value.isNotEmpty()) {
                        // Items are keyed by id, so LazyColumn throws if the list contains two
                        // questions with the same id.
                        items(searchResult ?: emptyList(), key = { it.id }) {
                            SearchResult(question = it, onClick = onItemClick)
                        }

                    }
                }
            }
            // The button is drawn over the bottom of the list inside the Box and appears only
            // while there is a query.
            if (textInput.value.isNotEmpty()) {
                MainButton(
                    text = sdkString(LocalSdkStrings, LocalizationKey.AddAQuestion),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .padding(bottom = 12.dp),
                    onClick = {
                        scope.launch {
                            // The title is copied when the button is tapped, so later edits to the
                            // search field do not change it.
                            questionTitle.value = textInput.value
                            // Tracking and show() run only from Hidden, so repeated taps while the
                            // sheet is open send no extra tracking events.
                            if (state.currentValue == ModalBottomSheetValue.Hidden) {
                                viewModel.trackScreen(TrackingScreen.AskANewQuestion)
                                state.show()
                            }
                        }
                    }
                )
            }

        }
    }
}
