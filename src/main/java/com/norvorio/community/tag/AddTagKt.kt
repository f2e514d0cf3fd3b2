/*
 * Compose UI for editing a list of tags shown as chips. AddTag draws each entry of a shared
 * SnapshotStateList of (text, flag) state pairs as an EditableQuestionTag inside a FlowRow, with
 * an AddATagButton after them that appends a new entry. The Boolean flag marks a tag as still
 * being edited. It starts true and becomes false once the tag is confirmed, either by the keyboard
 * Done action or by adding another tag. That change disables the field and shows a close icon that
 * removes tags by label.
 */
package com.norvorio.community.tag

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import androidx.compose.material.icons.filled.Close
import kotlin.Pair
import style.LightChipColor
import style.chipTextStyle

/**
 * The opt-in is needed because this Surface overload takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddATagButton(onClick: () -> Unit) {
    // Light themes use the fixed chip color for both fill and border, while dark themes take them
    // from the Material palette.
    val backgroundColor =
        if(MaterialTheme.colors.isLight) LightChipColor else MaterialTheme.colors.background
    val borderColor =
        if(MaterialTheme.colors.isLight) LightChipColor else MaterialTheme.colors.primary

    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

@Composable
fun AddTag(
    modifier: Modifier = Modifier,
    tags: SnapshotStateList<Pair<MutableState<String>, MutableState<Boolean>>>
) {
    Column(modifier = modifier) {
        FlowRow(
            mainAxisAlignment = FlowMainAxisAlignment.Start,
            mainAxisSpacing = 12.dp,
            crossAxisSpacing = 8.dp,
        ) {
            // Each Pair is split into its text state and its editing flag.
            tags.forEach { (text, showError) ->
                val onRemove = remember(tags) {
                    { label: String ->
                        tags.removeIf {
                            // Removal matches by label, not by position, so every entry with this
                            // text is dropped, including one still being typed with the same text.
                            it.first.value == label
                        }
                    }
                }
                // A label is valid only when no other tag carries it.
                val validator = remember(tags) {
                    { label: String ->
                        tags.filter {
                            // The count includes the tag being checked. For example, with tags
                            // "kotlin" and "kotlin" the filter returns 2, so confirmation is
                            // refused, while a lone "kotlin" returns 1 and passes.
                            it.first.value == label
                        }.size == 1
                    }
                }
                EditableQuestionTag(
                    text = text,
                    showError = showError,
                    onRemove = onRemove,
                    validator = validator,
                )
            }
        }
        // The lambda is keyed on the list instance, so passing a different SnapshotStateList
        // rebuilds it along with the per-tag callbacks.
        val onAddATag: () -> Unit = remember(tags) {
            addTag@{
                if (tags.isNotEmpty()) {
                    // Adding is ignored while the newest tag is still empty, so at most one blank
                    // tag exists at the end.
                    if (tags.last().first.value.isEmpty()) {
                        return@addTag
                    }

                    // Adding a tag confirms the previous one by clearing its flag, which locks its
                    // field and shows its close icon without calling the validator.
                    if (tags.last().second.value) {
                        tags.last().second.value = false
                    }
                }

                // A new tag starts with empty text and the flag set, so it renders as an editable
                // field.
                tags.add(
                    Pair(
                        mutableStateOf(""),
                        mutableStateOf(true),
                    )
                )
            }
        }
        AddATagButton(onAddATag)
    }
}

@Composable
fun EditableQuestionTag(
    text: MutableState<String>,
    showError: MutableState<Boolean>,
    onRemove: (String) -> Boolean,
    validator: (String) -> Boolean,
) {
    val backgroundColor =
        if(MaterialTheme.colors.isLight) LightChipColor else MaterialTheme.colors.background
    val borderColor =
        if(MaterialTheme.colors.isLight) LightChipColor else MaterialTheme.colors.primary

    // Each tag keeps its own requester across recompositions so the effect below can focus this
    // tag's field.
    val iFocusRequester = remember { FocusRequester() }

    Surface(
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            BasicTextField(
                value = text.value,
                maxLines = 1,
                modifier = (if (text.value == "") {
                    Modifier.widthIn(min = 16.dp)
                } else {
                    Modifier.width(IntrinsicSize.Min)
                }).focusRequester(iFocusRequester),
                onValueChange = {
                    text.value = it.filter(Char::isLetterOrDigit)
                },
                // The field stays editable until the tag has been confirmed.
                enabled = showError.value,
                readOnly = false,
                textStyle = chipTextStyle().copy(color = MaterialTheme.colors.onSurface),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        if (text.value.isNotEmpty() && validator(text.value)) {
                            // Done confirms only a non-empty, unique label. Otherwise the field
                            // stays editable and nothing else changes.
                            showError.value = false
                        }
                    }
                ),
                cursorBrush = SolidColor(
                    TextFieldDefaults.textFieldColors().cursorColor(isError = false).value
                )
            )

            // The close icon appears only after confirmation, so a tag being edited cannot be
            // removed this way.
            if (!showError.value) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaClose),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            // The current text is passed as the label, so removal goes through the
                            // label match in AddTag.
                            onRemove(text.value)
                        },
                )
            }
        }
    }
    // The Unit key runs this once when the tag enters composition, which moves focus to each newly
    // added tag's field.
    LaunchedEffect(Unit) {
        iFocusRequester.requestFocus()
    }
}
