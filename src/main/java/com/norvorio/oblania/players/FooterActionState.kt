/*
 * A closed hierarchy of footer modes, so a when over it can be exhaustive. The list player treats
 * Completed and Recorded as logged and Timed as a start action.
 */
package com.norvorio.oblania.players

/**
 * What the player footer shows: the list-mode bar, the focused set's buttons, or media mode's.
 */
sealed class FooterActionState {
    sealed class ListModeFooterState : FooterActionState() {
        data object Collapsed : ListModeFooterState()
        data object Expanded : ListModeFooterState()
    }

    sealed class SetFooterState : FooterActionState() {
        data object Standard : SetFooterState()
        data object Timed : SetFooterState()
        data object Completed : SetFooterState()
        data object Recorded : SetFooterState()
    }

    sealed class MediaModeFooterState : FooterActionState() {
        data object PrimaryAction : MediaModeFooterState()
        data object SecondaryAction : MediaModeFooterState()
    }
}
