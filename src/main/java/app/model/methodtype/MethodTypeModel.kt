/*
 * Pairs one method type value with whether it is currently selected.
 */
package app.model.methodtype

data class MethodTypeModel<Type : Attendee>(
    val methodType: Type,
    val isSelected: Boolean
)
