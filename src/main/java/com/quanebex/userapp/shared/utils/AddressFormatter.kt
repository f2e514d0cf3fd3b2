/*
 * Describes an address as a list of field/value pairs that can be formatted to text and checked
 * against a state.
 */
package com.quanebex.userapp.shared.utils

import java.util.ArrayList

interface AddressFormatter {
  enum class Field {
    Address, Address2, City, StateProvince, PostCode
  }

  val fields: ArrayList<FieldValue>
  fun format(): String
  fun isValid(state: String): Boolean

  class FieldValue(val field: Field, val value: String?)
}
