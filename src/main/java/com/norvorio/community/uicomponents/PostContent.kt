/*
 * Lays out an add-image button, a weighted text field and a send button in one row, all bound to
 * the caller's text state. Images chosen in the system picker go straight to onImageSelected.
 * Sending goes to onSubmit when one is given.
 */
package com.norvorio.community.uicomponents

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString

// The answer or comment field pinned under a thread: text, an image to attach, and the send button.
// Without onSubmit, sending hands a null image to onImageSelected, which then posts the text alone.
@Composable
fun PostContent(
    modifier: Modifier = Modifier,
    text: MutableState<String>,
    hint: String = sdkString(LocalSdkStrings, LocalizationKey.AddAnAnswerHint),
    buttonText: String = sdkString(LocalSdkStrings, LocalizationKey.PostButton),
    isRestricted: Boolean = false,
    isLoading: Boolean = false,
    onFocus: () -> Unit = {},
    onFocusLost: () -> Unit = {},
    onSubmit: ((String) -> Unit)? = null,
    onImageSelected: (Uri?) -> Unit,
) {
    // A cancelled pick yields null and is dropped, so a null image only ever comes from the send
    // button.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onImageSelected(uri)
    }
    Row(
        modifier = modifier.fillMaxWidth().background(MaterialTheme.colors.surface).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Opens the content picker filtered to images; it is disabled while restricted or loading.
        IconButton(onClick = { picker.launch("image/*") }, enabled = !isRestricted && !isLoading) {
            Icon(Icons.Filled.Add, contentDescription = null)
        }
        // The field is disabled only by restriction, so the user can keep typing while a post is
        // loading.
        TextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.weight(1f).onFocusChanged { if (it.isFocused) onFocus() else onFocusLost() },
            enabled = !isRestricted,
            placeholder = { Text(hint) },
        )
        Button(
            onClick = { onSubmit?.invoke(text.value) ?: onImageSelected(null) },
            enabled = !isRestricted && !isLoading && text.value.isNotBlank(),
        ) {
            Text(buttonText)
        }
    }
}
