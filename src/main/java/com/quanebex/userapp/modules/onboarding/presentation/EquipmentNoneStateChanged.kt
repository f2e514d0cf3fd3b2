/*
 * Builds a predicate that is true only when the new equipment crosses between NONE and any other
 * value: NONE to X is true, X to Y is false.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment

internal fun equipmentNoneStateChanged(oldEquipment: Equipment) = { newEquipment: Equipment ->
    (oldEquipment == Equipment.NONE) != (newEquipment == Equipment.NONE)
}
