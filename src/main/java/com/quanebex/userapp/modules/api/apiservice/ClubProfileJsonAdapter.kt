/*
 * Converts a ClubProfile to and from a JSON object with Moshi. The constructor fetches one
 * delegate adapter per value type from the given Moshi instance, and both directions share them.
 * fromJson reads keys in any order into local variables and builds the profile only once the
 * object closes. toJson writes the eight properties in a fixed order. Only afNumber and name must
 * be present and non-null; the other six may be missing or null.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ClubProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClubProfile>() {
  /**
   * The key positions here are the indices that selectName returns, so the when branches in
   * fromJson depend on this order; inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("afNumber", "name", "phoneNumber", "differentiator", "coordinates", "status",
          "email", "address")

  /**
   * Shared by afNumber and name; fromJson rejects a null result from it for either key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "afNumber")

  /**
   * Shared by phoneNumber, differentiator and email, whose null values are kept as they are.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "phoneNumber")

  private val nullableCoordinateResourceAdapter: JsonAdapter<CoordinateResource?> =
      moshi.adapter(CoordinateResource::class.java, emptySet(), "coordinates")

  private val nullableStatusResourceAdapter: JsonAdapter<StatusResource?> =
      moshi.adapter(StatusResource::class.java, emptySet(), "status")

  private val nullableAddressResourceAdapter: JsonAdapter<AddressResource?> =
      moshi.adapter(AddressResource::class.java, emptySet(), "address")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ClubProfile").append(')') }

  override fun fromJson(reader: JsonReader): ClubProfile {
    reader.beginObject()
    var afNumber: String? = null
    var name: String? = null
    var phoneNumber: String? = null
    var differentiator: String? = null
    var coordinates: CoordinateResource? = null
    var status: StatusResource? = null
    var email: String? = null
    var address: AddressResource? = null
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options; if a key repeats, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          afNumber = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required key fails here, naming the key; for example
          // {"afNumber": null} throws before any further key is read.
          if (afNumber == null) {
            throw Util.unexpectedNull("afNumber", "afNumber",
                    reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name",
                    reader)
          }
        }
        2 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          differentiator = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          coordinates = nullableCoordinateResourceAdapter.fromJson(reader)
        }
        5 -> {
          status = nullableStatusResourceAdapter.fromJson(reader)
        }
        6 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          address = nullableAddressResourceAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Absence is checked only after endObject, so a profile that lacks name throws a
    // missing-property error instead of being built with a null.
    if (afNumber == null) {
      throw Util.missingProperty("afNumber", "afNumber",
              reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name",
              reader)
    }
    return ClubProfile(afNumber, name, phoneNumber, differentiator, coordinates, status, email,
        address)
  }

  /**
   * Non-null input is required; a caller holding a nullable profile must wrap this adapter with
   * nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: ClubProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("afNumber")
    stringAdapter.toJson(writer, value_.afNumber)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("differentiator")
    nullableStringAdapter.toJson(writer, value_.differentiator)
    writer.name("coordinates")
    nullableCoordinateResourceAdapter.toJson(writer, value_.coordinates)
    writer.name("status")
    nullableStatusResourceAdapter.toJson(writer, value_.status)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("address")
    nullableAddressResourceAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
