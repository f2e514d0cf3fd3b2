/*
 * Reserves a fixed-height gap above or below RecyclerView items and paints the divider drawable
 * into it across the full parent width. getItemOffsets reserves the space, onDraw walks the
 * visible children in order and picks which get a divider, and drawDivider places and paints it
 * while telling DividerHolder items through onDividerBound. onDividerReset goes to holders whose
 * divider is withdrawn. orientation and separateMode are lateinit and must be set before the first
 * layout or draw.
 */
package com.quanebex.userapp.modules.oblania.alternatives

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration() {
    lateinit var orientation: DividerOrientation
    lateinit var separateMode: SeparateMode
    var divider: Drawable? = null
    var dividerHeight = 0
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // With only two modes, this passes for every item in ALL and, in DIVIDER_HOLDERS_ONLY,
        // only for items whose holder implements DividerHolder.
        if (separateMode != SeparateMode.DIVIDER_HOLDERS_ONLY || parent.getChildViewHolder(view) is DividerHolder || separateMode == SeparateMode.ALL) {
            when (orientation) {
                DividerOrientation.TOP -> outRect.top = dividerHeight
                DividerOrientation.BOTTOM -> outRect.bottom = dividerHeight
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        // Without a drawable nothing is painted and no holder callbacks fire, though
        // getItemOffsets still reserves the gap.
        if (divider == null) {
            return
        }
        val childCount = parent.childCount
        val width = parent.width
        val height = dividerHeight
        if (childCount > 0) {
            var previousViewHolder: DividerHolder? =
                parent.getChildViewHolder(parent.getChildAt(0)) as? DividerHolder
            // The first child is handled on its own because the loop below starts at index 1; in
            // DIVIDER_HOLDERS_ONLY mode it gets a divider only when it is a holder.
            if (separateMode == SeparateMode.ALL) {
                // Divider holders are reset and get no divider in this mode
                var shouldDraw: Boolean? = null
                if (previousViewHolder != null) {
                    val viewHolder = previousViewHolder
                    viewHolder?.onDividerReset()
                    shouldDraw = false
                }
                if (shouldDraw == null || shouldDraw) {
                    drawDivider(canvas, previousViewHolder, parent.getChildAt(0), width, height)
                }
            } else if (previousViewHolder != null) {
                drawDivider(canvas, previousViewHolder, parent.getChildAt(0), width, height)
            }
            // Example in DIVIDER_HOLDERS_ONLY with children holder A, holder B, plain C: A is
            // bound at index 0, B's pass resets A and binds B, and C draws nothing and clears
            // previousViewHolder. So only the last holder of each adjacent run stays bound, while
            // every holder still gets a divider.
            for (i in 1 until childCount) {
                val child = parent.getChildAt(i)
                val itemViewHolder = parent.getChildViewHolder(child) as? DividerHolder
                if (separateMode == SeparateMode.ALL) {
                    var shouldDraw: Boolean? = null
                    if (itemViewHolder != null) {
                        val viewHolder = itemViewHolder
                        viewHolder?.onDividerReset()
                        shouldDraw = false
                    }
                    // Non-holders are drawn here; holders were reset above and fall through to the
                    // DIVIDER_HOLDERS_ONLY check, which does nothing in ALL.
                    if (shouldDraw == null || shouldDraw) {
                        drawDivider(canvas, itemViewHolder, child, width, height)
                        continue
                    }
                }
                if (separateMode == SeparateMode.DIVIDER_HOLDERS_ONLY) {
                    previousViewHolder?.let {
                        if (itemViewHolder != null) {
                            it.onDividerReset()
                        }
                    }
                    if (itemViewHolder != null) {
                        drawDivider(canvas, itemViewHolder, child, width, height)
                    }
                    previousViewHolder = itemViewHolder
                }
            }
        }
    }

    private fun drawDivider(
        canvas: Canvas,
        viewHolder: DividerHolder?,
        child: View,
        width: Int,
        height: Int,
    ) {
        // Example with child.y 100, child height 40 and height 2: TOP spans 98 to 100 and BOTTOM
        // spans 140 to 142. child.y includes translation, so the divider follows a moving item.
        val top = when (orientation) {
            DividerOrientation.TOP -> child.y.toInt() - height
            DividerOrientation.BOTTOM -> child.y.toInt() + child.height
        }
        viewHolder?.onDividerBound()
        divider?.setBounds(0, top, width, top + height)
        divider?.draw(canvas)
    }

    interface DividerHolder {
        fun onDividerBound()
        fun onDividerReset()
    }

    enum class SeparateMode {
        ALL,
        DIVIDER_HOLDERS_ONLY
    }

    enum class DividerOrientation {
        TOP,
        BOTTOM
    }
}
