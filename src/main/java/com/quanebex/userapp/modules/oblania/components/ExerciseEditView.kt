/*
 * Number entry field flanked by decrement and increment buttons with a type label, built by
 * inflating a layout and looking up its four children by ID. The constructor fails at once with a
 * NullPointerException naming the missing ID if any child is absent, then picks integer or decimal
 * number input from an XML attribute. The buttons are exposed without listeners, so the owner
 * wires their clicks and reads or writes value.
 */
package com.quanebex.userapp.modules.oblania.components

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.quanebex.userapp.R
import com.google.android.material.button.MaterialButton

class ExerciseEditView : ConstraintLayout {

    val decrement: Button
    val increment: Button
    val type: TextView
    val valueInput: EditText
    /**
     * setText moves the cursor, so the old selection start is saved and restored, clamped to the
     * new length. With the cursor at 5 and a new value "12" it lands at 2, and with the cursor at
     * 1 it stays at 1. A negative start or an empty value skips the restore.
     */
    var value: String
        get() = valueInput.text.toString()
        set(value) {
            val cursorPosition = valueInput.selectionStart
            valueInput.setText(value)
            if (cursorPosition >= 0) {
                if (value.isNotEmpty()) {
                    valueInput.setSelection(
                        if (value.length < cursorPosition) {
                            value.length
                        } else {
                            cursorPosition
                        },
                    )
                }
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ai_workout_edit, this, false)
        addView(view)

        // Searches only inside the inflated child, and the lookup fails if the layout lacks the ID
        // or has a view of another type there.
        decrement = ViewBindings.findChildViewById<MaterialButton>(view, R.id.decrement)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.decrement)}")

        increment = ViewBindings.findChildViewById<MaterialButton>(view, R.id.increment)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.increment)}")

        type = ViewBindings.findChildViewById<TextView>(view, R.id.type)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.type)}")

        valueInput = ViewBindings.findChildViewById<EditText>(view, R.id.value)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.value)}")

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ExerciseEditView, /* defStyleAttr = */ 0, /* defStyleRes = */ 0)
        try {
            // Defaults to false, so without the attribute only whole numbers can be typed; the
            // decimal flag adds a decimal point.
            val isDecimal = typedArray.getBoolean(R.styleable.ExerciseEditView_exerciseEditDecimal, false)
            valueInput.inputType = if (isDecimal) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            } else {
                InputType.TYPE_CLASS_NUMBER
            }
        } finally {
            typedArray.recycle()
        }
    }
}
