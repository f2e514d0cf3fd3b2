/*
 * Function-object predicate that accepts an appointment DTO only when its type is one of the four
 * listed types.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO

internal object AppointmentTypeFilter : (AppointmentDTO) -> Boolean {
    override fun invoke(dto: AppointmentDTO): Boolean = dto.type in arrayOf(
        AppointmentDTO.Type.SMALL_GROUP_TRAINING,
        AppointmentDTO.Type.GROUP_TRAINING,
        AppointmentDTO.Type.PERSONAL_TRAINING,
        AppointmentDTO.Type.CONSULTATION,
    )
}
