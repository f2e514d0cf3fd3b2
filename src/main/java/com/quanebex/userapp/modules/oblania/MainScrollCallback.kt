/*
 * Turns a change in the outer list's visible positions into a scroll-position update for the
 * presenter. The first fully visible row gives the segment, and that row's nested list gives the
 * exercise through its first visible item.
 */
package com.quanebex.userapp.modules.oblania

import androidx.core.view.allViews
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.workout.ui.VisiblePositions

internal class MainScrollCallback(
    private val fragment: MeldeTraPlayerFragment,
) : (VisiblePositions) -> Unit {

    override fun invoke(positions: VisiblePositions) {
        val firstCompletelyVisible = positions.firstCompletelyVisiblePosition
        // A negative value means no row is fully visible, so nothing is reported.
        if (firstCompletelyVisible >= 0) {
            val itemView = fragment.layoutManager?.findViewByPosition(firstCompletelyVisible)
            // The nested list is the first RecyclerView in the item's view tree
            val rvVertical = itemView?.let {
                itemView.allViews.firstOrNull { it is RecyclerView } as? RecyclerView
            }
            // Stops when the row has no view, has no nested RecyclerView, or its nested layout
            // manager is not a LinearLayoutManager.
            val subLayoutManager = rvVertical?.layoutManager as? LinearLayoutManager ?: return

            val currentExercise = subLayoutManager.findFirstVisibleItemPosition()

            if (currentExercise >= 0) {
                // Rows for requirement texts come before the segments, so their count is
                // subtracted: first fully visible row 5 with 2 requirement texts gives position 3.
                // isForward is always true from here.
                fragment.presenter.updateScrollPosition(
                    position = positions.firstCompletelyVisiblePosition - fragment.presenter.state.value.requirementsText.size,
                    subPosition = currentExercise,
                    isForward = true
                )
            }
        }
    }
}
