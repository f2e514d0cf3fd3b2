package app.inapp.condition

import com.clevertap.android.sdk.inapp.evaluation.TriggerOperator

/**
 * A condition representing a single property filter in the trigger list.
 *
 * @property propertyName The name of the event or user property.
 * @property op The comparison logic.
 * @property value The value to compare against.
 */
data class TriggerCondition(
    val propertyName: String,
    val op: TriggerOperator,
    val value: TriggerValue
)
