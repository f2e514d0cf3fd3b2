/*
 * Converts response bodies only when the declared type is Unit. The converter closes the body
 * without reading it, which releases the connection, and returns Unit, so no bytes are ever parsed
 * for such calls.
 */
package api

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The API's second converter factory: reads the bodies of calls declared to return Unit (their
 * content is dropped); every other type is left to the other factories.
 */
class ApiResponseAdapter : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == Unit::class.java) Converter<ResponseBody, Unit> { it.close() } else null
}
