package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment

class EquipmentChangeCheck(private val equipment: Equipment?) : (Equipment?) -> Boolean {
    // True when exactly one of the two values is NONE.
    override fun invoke(other: Equipment?): Boolean {
        // Example: NONE against null gives true; two different non-NONE values give false.
        return (equipment == Equipment.NONE) != (other == Equipment.NONE)
    }
}
