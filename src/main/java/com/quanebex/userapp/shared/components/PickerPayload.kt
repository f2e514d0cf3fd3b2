/*
 * Holds the unit kinds a picker can handle: height and weight.
 */
package com.quanebex.userapp.shared.components

class PickerPayload {
    enum class UnitType { HEIGHT, WEIGHT }
}
