/*
 * Converts Demographics to and from a JSON object with five optional keys, handing each value to
 * the adapter Moshi resolves for its type. Reading fills locals by option index and builds the
 * object once the object ends; writing emits the names in a fixed order.
 */
package com.quanebex.userapp.shared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.time.LocalDate
import com.squareup.moshi.JsonWriter

class UserService_DemographicsJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserService.Demographics>() {

    /**
     * The order here sets the index selectName returns, so the when branches in fromJson must keep
     * the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateOfBirth", "weightInKg",
            "heightInCm", "gender", "unitOfMeasure")

    private val dateOfBirthAdapter: JsonAdapter<LocalDate?> =
            moshi.adapter(LocalDate::class.java, emptySet(), "dateOfBirth")

    /**
     * One nullable Double adapter serves both weightInKg and heightInCm.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "weightInKg")

    private val genderAdapter: JsonAdapter<UserService.Demographics.Gender?> =
            moshi.adapter(UserService.Demographics.Gender::class.java, emptySet(), "gender")

    private val unitTypeAdapter: JsonAdapter<UserService.Demographics.UnitType?> =
     moshi.adapter(UserService.Demographics.UnitType::class.java, emptySet(), "unitOfMeasure")

    /**
     * A key absent from the JSON, or given as null, leaves its field null; a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): UserService.Demographics {
        reader.beginObject()
        var dateOfBirth: LocalDate? = null
        var weightInKg: Double? = null
        var heightInCm: Double? = null
        var gender: UserService.Demographics.Gender? = null
        var unitOfMeasure: UserService.Demographics.UnitType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dateOfBirth = dateOfBirthAdapter.fromJson(reader)
                1 -> weightInKg = doubleAdapter.fromJson(reader)
                2 -> heightInCm = doubleAdapter.fromJson(reader)
                3 -> gender = genderAdapter.fromJson(reader)
                4 -> unitOfMeasure = unitTypeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserService.Demographics(
        dateOfBirth,
        weightInKg,
        heightInCm,
        gender,
        unitOfMeasure
        )
    }

    /**
     * Each property is passed to its adapter even when null; whether a null name actually appears
     * in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: UserService.Demographics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateOfBirth")
        dateOfBirthAdapter.toJson(writer, value.dateOfBirth)
        writer.name("weightInKg")
        doubleAdapter.toJson(writer, value.weightInKg)
        writer.name("heightInCm")
        doubleAdapter.toJson(writer, value.heightInCm)
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.name("unitOfMeasure")
        unitTypeAdapter.toJson(writer, value.unitOfMeasure)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserService.Demographics)"
}
