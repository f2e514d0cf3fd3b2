package com.quanebex.userapp.modules.oblania.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.quanebex.userapp.R
import va.ExerciseSetCardBinding
import metrics.dpToPx

// Card representing a single exercise set. Its look is switched between a placeholder
// (faded text, dashed background), a highlighted (blurple border and text) and a
// working (timer colors) state.
class ExerciseSetCardView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, /* defStyleAttr = */ 0) {

    @JvmField
    val binding: ExerciseSetCardBinding

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ai_workouts_exercise_set, this, false)
        addView(view)

        binding = ExerciseSetCardBinding.bind(view)
    }

    /**
     * Clears all state: empty texts, hidden check mark, transparent card without border
     * and no container background. Called before applying a new state.
     */
    fun clearState() {
        binding.upperName.text = ""
        binding.bottomNumber.text = ""
        binding.checkmark.visibility = GONE

        // Start from a blank background
        binding.card.setCardBackgroundColor(resources.getColor(R.color.transparent, context.theme))

        // A zero-dp stroke removes the border that the highlighted and working states set.
        binding.card.strokeWidth = dpToPx(0)
        // Only the placeholder state sets this background, so clearing it here removes the dashed
        // look from the other states.
        binding.childContainer.background = null
    }

    /**
     * Highlighted state: blurple 4 dp border and blurple text.
     */
    fun showHighlighted(upperText: String, bottomText: String) {
        // Text colors are not reset by clearState, so each state sets both text colors itself.
        clearState()

        binding.card.setStrokeColor(resources.getColorStateList(R.color.blurple, context.theme))
        binding.card.strokeWidth = dpToPx(4)

        // resolve colors once
        val blurple = resources.getColor(R.color.blurple, context.theme)

        binding.upperName.text = upperText
        binding.upperName.setTextColor(blurple)

        binding.bottomNumber.text = bottomText
        binding.bottomNumber.setTextColor(blurple)
    }

    /**
     * Placeholder state:
     * - Text is faded blurple
     * - Container has a dashed background drawable
     * - Content description is cleared
     */
    fun showPlaceholder(upperText: String, bottomText: String) {
        clearState()

        binding.upperName.text = upperText
        binding.upperName.setTextColor(resources.getColor(R.color.af_brand_blurple_alpha_40, context.theme))

        binding.bottomNumber.text = bottomText
        binding.bottomNumber.setTextColor(
            resources.getColor(
                R.color.af_brand_blurple_alpha_40, context.theme
            )
        )

        // Dashed rectangle background
        binding.childContainer.background = ResourcesCompat.getDrawable(
            resources, R.drawable.rectangle_rounded_dashed, context.theme
        )

        // Only the placeholder state clears the content description.
        contentDescription = null
    }

    /**
     * Working state: 4 dp border and text in the exercise timer "working" colors.
     */
    fun showWorking(upperText: String, bottomText: String) {
        clearState()

        binding.card.setStrokeColor(
            resources.getColorStateList(R.color.exercise_timer_border_working, context.theme))
        binding.card.strokeWidth = dpToPx(4)

        binding.upperName.text = upperText
        binding.upperName.setTextColor(
            resources.getColor(R.color.exercise_timer_text_working, context.theme)
        )

        binding.bottomNumber.text = bottomText
        binding.bottomNumber.setTextColor(
            resources.getColor(R.color.exercise_timer_text_working, context.theme)
        )
    }

    /**
     * Makes the card a polite live region while it has accessibility focus and labels
     * its click action with [announcement].
     */
    fun setAccessibilityDelegate(announcement: String) {
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)

                // The live region is polite only while the card holds accessibility focus, so its
                // changes are announced only then.
                when (event.eventType) {
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                        accessibilityLiveRegion = ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE
                    }

                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED -> {
                        accessibilityLiveRegion = ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE
                    }
                }
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View, info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The label replaces the spoken name of the click action with the given
                // announcement.
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK, announcement
                    )
                )
            }

        })
    }
}
