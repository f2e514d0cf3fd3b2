/*
 * Collects a new question's title, description, pillar and tags, and posts them through
 * AddQuestionViewModel. The title state is owned by the caller, while description, pillar and tags
 * live here. The view model's result, loading and error streams drive navigation, the button state
 * and error reporting.
 */
package com.norvorio.community.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.flowlayout.FlowRow
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.tag.AddTag
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.MainButton
import pillars.Pillar

/**
 * The ask-a-question sheet: the title taken from the search, a description, one pillar and the
 * tags. A posted question closes the sheet and opens; the close icon hides the sheet and calls
 * onDismiss.
 */
@Composable
fun AddAQuestion(
    questionTitle: MutableState<String>,
    onError: ((Throwable) -> Unit)?,
    onQuestionClick: (Int) -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
) {
    val viewModel: AddQuestionViewModel = hiltViewModel()
    val posted by viewModel.result.observeAsState()
    val loading by viewModel.loading.observeAsState(false)
    // Each error is forwarded and then cleared, so the same error is not reported again on the
    // next recomposition.
    viewModel.errors.observeAsState().value?.let {
        onError?.invoke(it)
        viewModel.clearError()
    }
    // Only the description is saveable across configuration changes; the chosen pillar and tags
    // use plain remember.
    val description = rememberSaveable { mutableStateOf("") }
    val category = remember { mutableStateOf<Pillar?>(null) }
    // Each tag pairs its text with a flag; the submit step keeps only tags whose flag is false.
    val tags = remember { mutableStateListOf<Pair<MutableState<String>, MutableState<Boolean>>>() }
    // Keyed on the result, so this runs once per posted question; the initial null does nothing. A
    // result closes the sheet before opening the new question by its id.
    LaunchedEffect(posted) {
        posted?.let {
            onClose()
            onQuestionClick(it.id)
        }
    }

    Column(Modifier.padding(16.dp)) {
        Box(Modifier.fillMaxWidth()) {
            Text(sdkString(LocalSdkStrings, LocalizationKey.YourQuestion), style = MaterialTheme.typography.h6)
            Icon(
                Icons.Default.Close,
                contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaClose),
                modifier = Modifier.align(Alignment.CenterEnd).clickable {
                    // onClose runs before onDismiss.
                    onClose()
                    onDismiss()
                }
            )
        }
        // Edits write back into the caller's state, so the caller's title changes as the user
        // types.
        TextField(questionTitle.value, { questionTitle.value = it }, Modifier.fillMaxWidth().padding(vertical = 8.dp))
        Text(sdkString(LocalSdkStrings, LocalizationKey.Description))
        TextField(description.value, { description.value = it }, Modifier.fillMaxWidth().padding(vertical = 8.dp))
        Text(sdkString(LocalSdkStrings, LocalizationKey.Category))
        FlowRow(Modifier.padding(vertical = 8.dp), mainAxisSpacing = 8.dp, crossAxisSpacing = 8.dp) {
            // Pillar.Default is never offered as a choice.
            Pillar.entries.filter { it != Pillar.Default }.forEach { AddAQuestionCategory(category, it, showIndicator = true) }
        }
        Text(sdkString(LocalSdkStrings, LocalizationKey.Tags))
        AddTag(Modifier.padding(vertical = 8.dp), tags)
        MainButton(
            text = sdkString(LocalSdkStrings, if (loading) LocalizationKey.SubmittingQuestion else LocalizationKey.SubmitQuestion),
            modifier = Modifier.fillMaxWidth(),
            enabled = !loading && questionTitle.value.isNotBlank() && category.value != null,
            onClick = {
                category.value?.let { pillar ->
                    // Only confirmed tags (no longer editable) are sent.
                    val labels = tags.filter { !it.second.value }.map { it.first.value }
                    // Both the pillar's id and its labelKey are sent along with the texts and tag
                    // labels.
                    viewModel.postQuestion(questionTitle.value, description.value, pillar.id, labels, pillar.labelKey)
                }
            }
        )
    }
}
