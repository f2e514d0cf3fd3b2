/*
 * Serves as the InvocationHandler behind a proxy that stands in for an annotation instance, and
 * answers each call from values it was given up front. annotationType, hashCode and toString
 * return stored results, and the last two are computed lazily on first use. equals compares
 * against any Annotation of the same class, one member at a time. Any other method name is read
 * from the values map as an attribute.
 */
package app.reflect

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

class AnnotationHandler(
    val annotationType: Class<*>,
    val values: Map<String, Any?>,
    val toStringResult: Lazy<String>,
    val hashCodeResult: Lazy<Int>,
    val memberMethods: List<Method>,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        val name = method.name
        return when {
            name == "annotationType" -> annotationType
            name == "hashCode" -> hashCodeResult.value
            name == "toString" -> toStringResult.value
            // The call is handled as equals only when it has exactly one argument, and the
            // annotation classes must match before any member is compared.
            name == "equals" && args != null && args.size == 1 -> {
                val other = args.single()
                annotationType == (other as? Annotation)?.annotationClass?.java && memberMethods.all { memberMethod ->
                    val value = values[memberMethod.name]
                    // The other side's value comes from invoking the member method on it, so any
                    // implementation of the annotation can be compared, not just another proxy.
                    val otherValue = memberMethod.invoke(other)
                    // Arrays are compared by content because == on arrays compares identity: two
                    // IntArray values of 1 and 2 are equal here, though == would give false.
                    when (value) {
                        is BooleanArray -> value contentEquals (otherValue as BooleanArray)
                        is CharArray -> value contentEquals (otherValue as CharArray)
                        is ByteArray -> value contentEquals (otherValue as ByteArray)
                        is ShortArray -> value contentEquals (otherValue as ShortArray)
                        is IntArray -> value contentEquals (otherValue as IntArray)
                        is FloatArray -> value contentEquals (otherValue as FloatArray)
                        is LongArray -> value contentEquals (otherValue as LongArray)
                        is DoubleArray -> value contentEquals (otherValue as DoubleArray)
                        is Array<*> -> value contentEquals (otherValue as Array<*>)
                        else -> value == otherValue
                    }
                }
            }
            else -> {
                // A name missing from values throws instead of returning null, while a key stored
                // with a null value still returns null.
                if (!values.containsKey(name))
                    throw KotlinReflectionInternalError("Method is not supported: $method (args: ${args.orEmpty().contentToString()})")
                values[name]
            }
        }
    }
}
