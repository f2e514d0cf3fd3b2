/*
 * Converts Reaction to and from a JSON object with Name and Users keys, using Moshi's String and
 * List<String> adapters. Reading matches keys against a prebuilt options table, skips unknown keys
 * and throws on a null or absent field. Writing emits both keys in order.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

public class ReactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Reaction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "Users")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
        emptySet(), "name")

    private val usersAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, kotlin.String::class.java), emptySet(), "users")

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Reaction").append(')') }

    public override fun fromJson(reader: JsonReader): Reaction {
        var name: String? = null
        var users: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for Name, 1 for Users) or -1 for any
            // other key, whose name and value are both skipped. For
            // {"Name":"x","Extra":1,"Users":[]} only Extra is dropped. A repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "Name", reader)
                1 -> users = usersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "Users",
                    reader)
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object is read, so an object with Name
        // but no Users fails here rather than inside the loop.
        return Reaction(
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            users = users ?: throw Util.missingProperty("users", "Users", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: Reaction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        nameAdapter.toJson(writer, value.component1())
        writer.name("Users")
        usersAdapter.toJson(writer, value.component2())
        writer.endObject()
    }
}
