/*
 * The units a duration can be broken into, from largest to smallest.
 */
package com.quanebex.userapp.shared.utils

enum class DurationFormatUnit {
  DAY, HOUR, MINUTE, SECOND, MILLISECOND,
}
