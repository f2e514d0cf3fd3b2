/*
 * Loads the smart builder configuration from the repository and sets which nested builder options
 * start out selected before publishing it. loadBuilderConfig collects the repository flow in
 * viewModelScope: a loading result with its flag set resets uiState to Init, a failure puts its
 * exception into uiState as Error, and a success is preselected and then pushed to config. Without
 * workout settings, each nested option list gets its first entry selected. With settings, options
 * matching the type, focus, program and equipment keys are selected. Selection is kept by changing
 * isSelected on the received BuilderItem objects in place.
 */
package com.norvorio.programenginesdk.builder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.workout2.BuilderItem
import app.workout2.SmartBuilderConfig
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.repository.Result2
import com.norvorio.programenginesdk.data.repository.SmartBuilderRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps two separate state flows: uiState for loading and error status, and config for the
 * prepared configuration, which stays null until a success arrives.
 */
class WorkoutCustomizerViewModel constructor(
    private val repository: SmartBuilderRepository,
) : ViewModel() {

    /**
     * Internal, so code in this module can also set the state; observers read it through the
     * read-only uiState view.
     */
    internal val mutableUiState: MutableStateFlow<LoadState> = MutableStateFlow(value = LoadState.Init)
    val uiState = mutableUiState.asStateFlow()

    private val _config = MutableStateFlow<SmartBuilderConfig?>(null)
    val config = _config.asStateFlow()
    lateinit var scope: CoroutineScope

    /**
     * Each call starts a new collection of the repository flow and returns its Job. Passing null
     * keeps the default first-option selection, while a settings object drives the matching below.
     */
    fun loadBuilderConfig(listBundleItem: TaskWorkoutResponse.WorkoutSettings? = null) =
        viewModelScope.launch {
            repository.getSmartBuilder().onEach {
                when (it) {
                    is Result2.Loading -> {
                        // Only a loading result whose flag is true resets the state; a false flag
                        // leaves uiState as it was.
                        if (it.isLoading) {
                            mutableUiState.value = LoadState.Init
                        }
                    }

                    is Result2.Success -> {
                        val config = it.data
                        // Default path: under every top-level item, each option list at every
                        // depth ends up with its first entry selected.
                        if (listBundleItem == null) {
                            config.builderItems.forEach {
                                selectFirstRecursively(it)
                            }
                        } else {
                            // Expects builderItems to have at least one entry; with an empty list
                            // this index throws inside the coroutine. Only the first top-level
                            // item is marked, and its whole subtree is cleared so the matching
                            // below starts from an unselected tree.
                            config.builderItems[0].isSelected = true
                            config.builderItems[0].optionList?.forEach {
                                deselectRecursively(it)
                            }

                            // Duration and intensity are overwritten only when the settings supply
                            // them; null fields keep the repository values.
                            listBundleItem.durationSeconds?.run {
                                config.duration.selected = this.toInt()
                            }

                            listBundleItem.intensityMod?.run {
                                config.intensity.label = this
                            }

                            // Preselect the options that match the given workout settings
                            listBundleItem.workoutType?.let {
                                // Matching runs only when workoutType is set. Each path walks the
                                // levels in order: type, then focus, then program ident, then
                                // equipment. An entry at a level is selected only if its parent at
                                // the level above matched.
                                val categoryKey = listBundleItem.bodypartFocus
                                val programIdent = listBundleItem.programIdent
                                val equipment = listBundleItem.equipment
                                config.builderItems.forEach {
                                    // Only top-level items whose optionListKey is "workout_type"
                                    // are searched; a workoutType other than the three handled
                                    // strings selects nothing here.
                                    if (it.optionListKey == "workout_type") {
                                        when (listBundleItem.workoutType) {
                                            "strength" -> {
                                                it.optionList?.forEach {
                                                    if (it.key == "strength") {
                                                        it.isSelected = true
                                                        it.optionList?.forEach {
                                                            if (it.key == categoryKey) {
                                                                it.isSelected = true
                                                                it.optionList?.forEach {
                                                                    if (it.key == programIdent) {
                                                                        it.isSelected = true
                                                                        it.optionList?.forEach {
                                                                            // Equipment holds keys joined by "|", so
                                                                            // "dumbbell|band" selects the options keyed dumbbell
                                                                            // or band. "all" selects every option at this level.
                                                                            // A null equipment selects none, because the
                                                                            // safe-call chain yields null, which is not true.
                                                                            if (equipment.equals("all") || equipment?.split(
                                                                                    "|"
                                                                                )
                                                                                    ?.contains(
                                                                                        it.key
                                                                                    ) == true
                                                                            ) {
                                                                                it.isSelected = true
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // Sibling workout types that do not match still get
                                                        // their own nested lists defaulted to the first
                                                        // option.
                                                        selectFirstRecursively(it)
                                                    }
                                                }
                                            }

                                            "flexibility" -> {
                                                it.optionList?.forEach {
                                                    val subItem = it.optionList
                                                    if (it.key == "flexibility") {
                                                        it.isSelected = true
                                                        subItem?.forEach {
                                                            if (it.key == categoryKey) {
                                                                it.isSelected = true
                                                                it.optionList?.forEach {
                                                                    if (it.key == programIdent) {
                                                                        it.isSelected = true
                                                                        it.optionList?.forEach {
                                                                            // Here "all" has no special meaning; only keys
                                                                            // listed in the split equipment string are selected.
                                                                            if (equipment?.split(
                                                                                    "|"
                                                                                )?.contains(it.key) == true
                                                                            ) {
                                                                                it.isSelected =
                                                                                    true
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // For non-matching siblings the default selection
                                                        // starts one level lower, from each child, so the
                                                        // sibling's own option list does not get its first
                                                        // entry marked.
                                                        subItem?.forEach {
                                                            selectFirstRecursively(it)
                                                        }
                                                    }
                                                }
                                            }

                                            "cardio" -> {
                                                it.optionList?.forEach {
                                                    val subItem = it.optionList
                                                    if (it.key == "cardio") {
                                                        it.isSelected = true
                                                        subItem?.forEach {
                                                            // The cardio path matches its second level against
                                                            // selectedEquipment instead of bodypartFocus. It
                                                            // stops at the program level and has no equipment
                                                            // level.
                                                            if (it.key == listBundleItem.selectedEquipment) {
                                                                it.isSelected = true
                                                                it.optionList?.forEach {
                                                                    if (it.key == programIdent) {
                                                                        it.isSelected = true
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        selectFirstRecursively(it)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Published after all in-place changes, so collectors of config see the
                        // finished selection. A later loading result does not clear a value
                        // already published.
                        _config.value = config
                    }

                    is Result2.Failure -> mutableUiState.value = LoadState.Error(it.exception)
                }
            }.collect()
        }

    /**
     * Selects the first entry of each non-empty option list at every depth, without touching the
     * item itself or clearing other entries. Example: if A has children [B, C] and B has children
     * [D, E], then B and D become selected, and C's first child too if C has one.
     */
    private fun selectFirstRecursively(item: BuilderItem) {
        item.optionList?.takeIf { it.isNotEmpty() }?.let {
            it.first().isSelected = true
            it.forEach {
                selectFirstRecursively(it)
            }
        }
    }

    /**
     * Clears the item and every descendant; a null option list ends the recursion.
     */
    private fun deselectRecursively(item: BuilderItem) {
        item.isSelected = false
        item.optionList?.let {
            it.forEach {
                deselectRecursively(it)
            }
        }
    }
}
