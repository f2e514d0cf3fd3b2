/*
 * Binds one exercise set into an editable row with three fields: reps, resistance and time. Each
 * field shows the performed value, falls back to the target, and is cleared and hidden when both
 * are null. bindAt also sets the field labels and attaches click handlers and text watchers that
 * report the set type and row position to the two constructor callbacks. The watchers are kept in
 * fields so the next bindAt can detach them. The divider visibility is worked out from the values
 * the fields hold after binding.
 */
package com.quanebex.userapp.modules.oblania.sets.view

import android.annotation.SuppressLint
import android.view.View
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.components.ExerciseEditView
import com.quanebex.userapp.modules.oblania.components.HeadingTextView
import com.quanebex.userapp.modules.oblania.components.MeldeTraExtKt.bandResistanceLabels
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.AiContent
import com.quanebex.userapp.modules.oblania.data.ResistanceUnits
import com.quanebex.userapp.modules.oblania.sets.MeldeTraSetRepTimeType
import com.quanebex.userapp.shared.utils.measurement.UnitType
import oblania.listeners.TextChangedWatcher
import mathutils.roundHalf
import setedit.BaseViewHolder
import bindings.ViewHolderParams

/**
 * onItemChange may be null, in which case edits still reach the watchers but go nowhere;
 * onItemClick is always called.
 */
class MeldeTraEditViewHolder(
    params: ViewHolderParams,
    val onItemClick: (MeldeTraSetRepTimeType, isIncrement: Boolean, position: Int) -> Unit,
    val onItemChange: ((MeldeTraSetRepTimeType, index: Int, value: String) -> Unit)?,
    val unitFormatter: UnitFormatter
) : BaseViewHolder(params.itemView) {

    val heading: HeadingTextView = params.heading
    val repsView: ExerciseEditView = params.repsView
    val resistanceView: ExerciseEditView = params.resistanceView
    val repDivider: View = params.repDivider
    val timeDivider: View = params.timeDivider
    val timeView: ExerciseEditView = params.timeView

    /**
     * Each field holds the watcher the last bindAt attached to that field's input, or null before
     * the first bindAt.
     */
    private var boundRepsWatcher: TextChangedWatcher? = null
    private var boundResistanceWatcher: TextChangedWatcher? = null
    private var boundTimeWatcher: TextChangedWatcher? = null

    /**
     * Refreshes only the three values, leaving the heading, labels, listeners, watchers and
     * dividers as the last bindAt set them.
     */
    override fun bind(set: ExerciseSet) {
        bindReps(set)
        bindResistance(set, unitFormatter)
        bindTime(set)
    }

    /**
     * Full bind for a row: it detaches the old watchers, writes the labels and values, attaches
     * new handlers, and then sets the dividers.
     */
    @SuppressLint("SetTextI18n")
    override fun bindAt(set: ExerciseSet, position: Int) {
        // The old watchers come off before the bind methods below write new values, so those
        // writes happen while none of this holder's watchers are on the inputs.
        boundRepsWatcher?.let { repsView.valueInput.removeTextChangedListener(it) }
        boundResistanceWatcher?.let { resistanceView.valueInput.removeTextChangedListener(it) }
        boundTimeWatcher?.let { timeView.valueInput.removeTextChangedListener(it) }
        // The position is zero-based, so the row at position 0 gets a heading formatted with 1.
        heading.text = itemView.context.getString(R.string.workout_player_edit_set, position + 1)

        // Reps
        val reps = repsView
        reps.type.text = itemView.context.getString(R.string.workout_player_edit_reps)
        bindReps(set)

        // The handlers capture this bind's position, and the next bindAt replaces them with new
        // ones.
        reps.decrement.setOnClickListener { onItemClick(MeldeTraSetRepTimeType.REPS, false, position) }
        reps.increment.setOnClickListener { onItemClick(MeldeTraSetRepTimeType.REPS, true, position) }


        // Each bindAt replaces the watchers of the previous bind, so a recycled row reports an
        // edit for its current position only.
        val repsTextWatcher = TextChangedWatcher { text: Any? ->
            onItemChange?.invoke(MeldeTraSetRepTimeType.REPS, position, text as String)
        }
        reps.valueInput.addTextChangedListener(repsTextWatcher)
        boundRepsWatcher = repsTextWatcher

        // Resistance...
        val resistanceUnit = when (set.content.resistanceUnits) {
            // Only weight gets a unit suffix, either the kilogram or pound abbreviation depending
            // on the formatter's unit type; band resistance gets an empty suffix.
            ResistanceUnits.WEIGHT -> "(${
                itemView.context.resources.getString(
                    when (unitFormatter.resourceProvider.unitType) {
                        UnitType.KILOGRAMS -> R.string.units_kilograms_abbrev
                        else -> R.string.units_pounds_abbrev
                    }
                )
            })"

            else -> ""
        }

        val resistance = resistanceView
        // The label is the band or weight title, then a space, then the suffix, for example the
        // weight title followed by the kilogram abbreviation in parentheses.
        resistance.type.text = StringBuilder().apply {
            append(
                itemView.context.getString(
                    when (set.content.resistanceUnits) {
                        ResistanceUnits.BAND -> R.string.workout_player_edit_band
                        ResistanceUnits.WEIGHT -> R.string.workout_player_edit_weight
                    }
                )
            )
            append(" ")
            append(resistanceUnit)
        }.toString()

        bindResistance(set, unitFormatter)

        resistance.decrement.setOnClickListener { onItemClick(MeldeTraSetRepTimeType.RESISTANCE, false, position) }
        resistance.increment.setOnClickListener { onItemClick(MeldeTraSetRepTimeType.RESISTANCE, true, position) }


        val resistanceTextWatcher = TextChangedWatcher { text: Any? ->
            onItemChange?.invoke(MeldeTraSetRepTimeType.RESISTANCE, position, text as String)
        }
        resistance.valueInput.addTextChangedListener(resistanceTextWatcher)
        boundResistanceWatcher = resistanceTextWatcher

        // This reads back the values just written by bindReps and bindResistance, so it must come
        // after them. For example, reps "10" with an empty resistance hides repDivider.
        val repsValue = reps.value?.takeIf { it.isNotEmpty() }
        val resistanceValue = resistance.value?.takeIf { it.isNotEmpty() }
        repDivider.visibility =
            if (repsValue?.isNotEmpty() == true && resistanceValue?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Time...
        val time = timeView
        time.type.text =
            itemView.context.getString(R.string.workout_player_edit_time) + " (" + itemView.context.getString(
                R.string.workout_player_sec
            ) + ")"
        bindTime(set)

        time.decrement.setOnClickListener { onItemClick(MeldeTraSetRepTimeType.TIME, false, position) }
        time.increment.setOnClickListener { onItemClick(MeldeTraSetRepTimeType.TIME, true, position) }

        val timeTextWatcher = TextChangedWatcher { text: Any? ->
            onItemChange?.invoke(MeldeTraSetRepTimeType.TIME, position, text as String)
        }
        time.valueInput.addTextChangedListener(timeTextWatcher)
        boundTimeWatcher = timeTextWatcher
        // timeDivider depends on resistance and time, not on reps. With reps "10", resistance ""
        // and time "30", both dividers are hidden.
        val timeResistanceValue = time.value?.takeIf { it.isNotEmpty() }
        timeDivider.visibility =
            if (resistanceValue?.isNotEmpty() == true && timeResistanceValue?.isNotEmpty() == true) View.VISIBLE
            else View.GONE
    }


    /**
     * The performed reps win over the target. For example, performed null with target 8 shows "8",
     * and both null clears the field and hides it.
     */
    fun bindReps(set: ExerciseSet) {
        val reps = set.content.repsPerformed
        repsView.also {
            if (reps != null) {
                it.visibility = View.VISIBLE
                it.value = set.content.repsPerformed.toString()
            } else {
                val targetReps = set.content.repsTarget
                if (targetReps != null) {
                    it.visibility = View.VISIBLE
                    it.value = set.content.repsTarget.toString()
                } else {
                    it.value = ""
                    it.visibility = View.GONE
                }
            }
        }
    }


    /**
     * This uses the same performed-then-target fallback as bindReps, but the text depends on the
     * units. For band resistance it looks up a label; for weight it shows a rounded, possibly
     * scaled number.
     */
    fun bindResistance(set: ExerciseSet, unitFormatter: UnitFormatter) {
        val resistance = set.content.resistancePerformed
        resistanceView.also {
            val r = when {
                resistance != null -> {
                    it.visibility = View.VISIBLE
                    when (set.content.resistanceUnits) {
                        // The resistance number is the key into bandResistanceLabels, and a key
                        // with no label shows an empty string while the field stays visible.
                        ResistanceUnits.BAND -> bandResistanceLabels()[resistance]?.let { it1 ->
                            itemView.context.getString(
                                it1
                            )
                        } ?: ""

                        else -> {
                            // The value is scaled by POUNDS_TO_KGS only when the unit type is
                            // KILOGRAMS, so 100 becomes about 45.359 before roundHalf. Any other
                            // unit type passes the value through unscaled.
                            val value = resistance
                            roundHalf(
                                if (unitFormatter.resourceProvider.unitType == UnitType.KILOGRAMS) {
                                    value * POUNDS_TO_KGS
                                } else {
                                    value
                                }
                            ).toString()
                        }
                    }
                }

                else -> {
                    val targetResistance = set.content.resistanceTarget
                    if (targetResistance != null) {
                        it.visibility = View.VISIBLE
                        when (set.content.resistanceUnits) {
                            ResistanceUnits.BAND -> bandResistanceLabels()[targetResistance]?.let { it1 ->
                                itemView.context.getString(
                                    it1
                                )
                            } ?: ""

                            else -> {
                                val value = targetResistance
                                roundHalf(
                                    if (unitFormatter.resourceProvider.unitType == UnitType.KILOGRAMS) {
                                        value * POUNDS_TO_KGS
                                    } else {
                                        value
                                    }
                                ).toString()
                            }
                        }
                    } else {
                        // This branch has already cleared the field itself, so it yields null and
                        // the assignment below is skipped.
                        it.value = ""
                        it.visibility = View.GONE
                        null
                    }
                }
            }
            // The value is only written when a string was produced, so the hidden case is not
            // written twice.
            if (r != null) {
                it.value = r
            }
        }
    }

    /**
     * Both time fields are read through .value. Performed time is preferred over the target, and
     * when both are null the field is cleared and hidden.
     */
    fun bindTime(set: ExerciseSet) {
        val time = set.content.timePerformed.value
        timeView.also {
            if (time != null) {
                it.visibility = View.VISIBLE
                it.value = set.content.timePerformed.value.toString()
            } else {
                val targetTime = set.content.timeTarget.value
                if (targetTime != null) {
                    it.visibility = View.VISIBLE
                    it.value = set.content.timeTarget.value.toString()
                } else {
                    it.value = ""
                    it.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Only bindResistance uses this factor, and only for weight values when the formatter's
         * unit type is KILOGRAMS.
         */
        private const val POUNDS_TO_KGS = 0.45359290943563974
    }
}
