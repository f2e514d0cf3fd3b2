/*
 * Renders a workout's sets as one scrolling list, grouped under section headings, with the focused
 * set drawn as an expanded cell and every other set as a compact, selectable cell. The loaded
 * state supplies the data: each section's groups give the sets, titles and details, and the
 * workout gives its id, media visibility and unit settings. User actions leave through the
 * callbacks, except the info action, which writes the text and exercise into the shared mutable
 * states and then shows the bottom sheet in the given scope. An end button and bottom spacing
 * close the list.
 */
package com.norvorio.oblania.players.listmode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.dp
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.players.OblaNiaState
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.uicomponents.Pill
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import style.SectionStyle
import app.workout.SetData
import workout.SetStatus
import z1.w_2

@Composable
internal fun ListMode(
    state: LazyListState,
    uiState: OblaNiaState.LoadedState.PriveVioState,
    scope: CoroutineScope,
    textState: MutableState<String>,
    exerciseState: MutableState<SetData?>,
    sheetState: ModalBottomSheetState,
    onClick: () -> Unit,
    onSelect: (Long?, String) -> Unit,
    onToggle: (Long?, String) -> Unit,
    onSectionSelect: (String, String?) -> Unit,
    onEnd: (Long?) -> Unit
) {
    // The caller owns the list state, so the scroll position is held outside this composable.
    LazyColumn(state = state) {
        // Each map entry yields one header item followed by one item per set across all its
        // groups, so the map's iteration order decides the section order.
        uiState.exercisesBySection.forEach {
            item {
                SectionBlock(title = it.key, fontWeight = w_2.f, style = SectionStyle)
                Spacer(
                    modifier = Modifier.height(
                        16.dp
                    )
                )
            }
            for (group in it.value) {
                // Keys are set ids and must be unique across the whole list, not just within a
                // group, because LazyColumn throws on a duplicate key.
                items(group.sets, key = { ss ->
                    ss.id
                }) { s ->
                    val label = s.label
                    // The pill is drawn only when the set has a label, and it sits above whichever
                    // cell follows.
                    if (label != null) {
                        Pill(
                            Modifier
                                .padding(start = 20.dp, bottom = 8.dp)
                                .semantics(mergeDescendants = true) {
                                    traversalIndex = 0f
                                },
                            "training_label_text",
                            "training_label_background",
                            label
                        )
                    }
                    val w = uiState.workout
                    // At most one set becomes the active cell; if no set id equals the focused
                    // value, every set is drawn inactive.
                    if (s.id == uiState.focusedSetPosition) {
                        // When media is hidden, the whole cell becomes clickable and its click
                        // action is announced with a description built from two localized strings;
                        // otherwise the cell is only grouped for traversal.
                        val modifier = if (w.mediaHidden) {
                            val description = String.format(
                                getLocalizedString(SdkStrings, LocalizationKey.AdaToggleModeDescription),
                                getLocalizedString(SdkStrings, LocalizationKey.AdaMedia)
                            )
                            Modifier
                                .clickable { onClick() }
                                .semantics {
                                    isTraversalGroup = true
                                    // A lower traversal index than the siblings' 0f makes
                                    // accessibility services read the focused cell before the
                                    // other items in the same parent.
                                    traversalIndex = -1f
                                    this.onClick(label = description, action = null)
                                }
                        } else {
                            Modifier.semantics {
                                isTraversalGroup = true
                                traversalIndex = -1f
                            }
                        }
                        ActiveExerciseCell(
                            modifier,
                            s,
                            group.title,
                            group.subtitle,
                            group.description,
                            {
                                // Tapping a set that is not completed selects it, while tapping a
                                // completed set calls the toggle callback instead; both receive
                                // the workout id and the set id.
                                if (s.status !is SetStatus.Completed) {
                                    onSelect(uiState.workout.id, s.id)
                                } else {
                                    onToggle(uiState.workout.id, s.id)
                                }
                            },
                            { exercise, text ->
                                scope.launch {
                                    // The text and exercise are written before the suspending
                                    // show() call, so the sheet's content is already set when it
                                    // opens.
                                    textState.value = text
                                    exerciseState.value = exercise
                                    sheetState.show()
                                }
                            },
                            !w.mediaHidden,
                            w.settings.units,
                            group.details
                        )
                    } else {
                        // The status word is chosen by completion: a Completed set uses the
                        // completed label, and Pending or InProgress sets use the inactive label.
                        val description = String.format(
                            getLocalizedString(SdkStrings, LocalizationKey.AdaExercise),
                            getLocalizedString(
                                SdkStrings,
                                if (s.status is SetStatus.Completed) LocalizationKey.AdaCompletedLabel
                                else LocalizationKey.AdaInactiveLabel
                            ),
                            ""
                        )
                        val selectLabel = getLocalizedString(SdkStrings, LocalizationKey.AdaSelect)
                        InactiveExerciseCell(
                            Modifier
                                .clickable {
                                    // Passes along the first set of the workout that is still pending or in progress
                                    val next = uiState.workout.groups
                                        .flatMap { g -> g.sets }
                                        .firstOrNull { set ->
                                            set.status is SetStatus.Pending || set.status is SetStatus.InProgress
                                        }
                                    // The search spans every group of the whole workout, not just
                                    // this section, and can return the tapped set itself. When no
                                    // set is pending or in progress, for example when all are
                                    // completed, null is passed as the second argument.
                                    onSectionSelect(s.id, next?.id)
                                }
                                .semantics(mergeDescendants = true) {
                                    traversalIndex = 0f
                                    // Merging descendants lets a screen reader announce the cell
                                    // as one node with this description and the select label for
                                    // its click.
                                    contentDescription = description
                                    this.onClick(label = selectLabel, action = null)
                                },
                            s,
                            group.title,
                            group.subtitle,
                            w.settings.units,
                            group.details
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(
                            8.dp
                        )
                    )
                }
            }
        }
        item {
            // The end button always comes after all sections and passes the current workout id to
            // the end callback.
            EndButton(
                text = getLocalizedString(
                    SdkStrings,
                    LocalizationKey.ActionEndWorkout
                ), onClick = {
                    onEnd(uiState.workout.id)
                })
        }
        item {
            // Trailing space keeps the end button clear of the list's bottom edge.
            Spacer(
                modifier = Modifier.height(
                    16.dp
                )
            )
        }
    }
}
