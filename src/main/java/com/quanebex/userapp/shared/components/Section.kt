/*
 * Describes one section as a start-to-end span with a height at each end, a name with its
 * accessibility description, display flags and a position type. Equality, hashing and toString are
 * written out by hand over every property, weight included, and the companion holds two spacing
 * constants.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class Section(
  val start: Float,
  val end: Float,
  val startHeight: Dp,
  val endHeight: Dp,
  val name: String,
  val showName: Boolean,
  val showCompletedState: Boolean,
  val type: Type,
  val nameContentDescription: String,
) {
  // Always 1f; not settable through the constructor.
  val weight: Float = 1f

  companion object {
    val DefaultSpacingSmall = 4.dp
    val DefaultSpacingLarge = 14.dp
  }

  enum class Type {
    START,
    MIDDLE,
    END,
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Section) return false

    // Floats go through compareTo rather than ==, so NaN matches NaN and 0f differs from -0f,
    // which keeps equals consistent with Float.hashCode.
    if (start.compareTo(other.start) != 0) return false
    if (end.compareTo(other.end) != 0) return false
    if (startHeight != other.startHeight) return false
    if (endHeight != other.endHeight) return false
    if (name != other.name) return false
    if (showName != other.showName) return false
    if (showCompletedState != other.showCompletedState) return false
    if (type != other.type) return false
    if (weight.compareTo(other.weight) != 0) return false
    if (nameContentDescription != other.nameContentDescription) return false

    return true
  }

  /**
   * Folds in each property with a multiplier of 31, in the same order that equals checks them, so
   * sections that are equal always get equal hashes.
   */
  override fun hashCode(): Int {
    var result = start.hashCode()
    result = 31 * result + end.hashCode()
    result = 31 * result + startHeight.hashCode()
    result = 31 * result + endHeight.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + showName.hashCode()
    result = 31 * result + showCompletedState.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + weight.hashCode()
    result = 31 * result + nameContentDescription.hashCode()
    return result
  }

  /**
   * Lists weight as well, even though it is fixed at 1f.
   */
  override fun toString(): String {
    return "Section(start=$start, end=$end, startHeight=$startHeight, endHeight=$endHeight, name=$name, showName=$showName, showCompletedState=$showCompletedState, type=$type, weight=$weight, nameContentDescription=$nameContentDescription)"
  }
}
