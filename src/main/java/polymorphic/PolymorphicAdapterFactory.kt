package polymorphic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** Reads and writes the subtypes of [baseType] as JSON objects whose [labelKey] field names the subtype. */
class PolymorphicAdapterFactory<T>(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val labels: List<String>,
    private val subtypes: List<Type>,
    private val fallbackAdapter: JsonAdapter<Any>?
) : JsonAdapter.Factory {

    fun withSubtype(subtype: Class<out T>, label: String): PolymorphicAdapterFactory<T> {
        require(label !in labels) { "Labels must be unique." }
        return PolymorphicAdapterFactory(baseType, labelKey, labels + label, subtypes + subtype, fallbackAdapter)
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val adapters = subtypes.map { moshi.adapter<Any>(it) }
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                var label: String? = null
                reader.peekJson().use { peeked ->
                    peeked.beginObject()
                    while (peeked.hasNext()) {
                        if (peeked.nextName() == labelKey) label = peeked.nextString() else peeked.skipValue()
                    }
                }
                val index = labels.indexOf(label)
                if (index < 0) {
                    return fallbackAdapter?.fromJson(reader)
                        ?: throw JsonDataException("Expected one of $labels for key '$labelKey' but found '$label'")
                }
                return adapters[index].fromJson(reader)
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                val index = subtypes.indexOf(value!!.javaClass)
                if (index < 0) {
                    fallbackAdapter?.toJson(writer, value)
                        ?: throw IllegalArgumentException("Expected one of $subtypes but found ${value.javaClass}")
                    return
                }
                writer.beginObject()
                writer.name(labelKey).value(labels[index])
                val token = writer.beginFlatten()
                adapters[index].toJson(writer, value)
                writer.endFlatten(token)
                writer.endObject()
            }
        }.nullSafe()
    }
}
