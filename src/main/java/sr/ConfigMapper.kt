/*
 * Maps one value to another; as a fun interface, a lambda can implement it.
 */
package sr

/**
 * With in and out, a ConfigMapper<Any, String> can stand where a ConfigMapper<String, Any> is
 * expected.
 */
fun interface ConfigMapper<in I, out O> {
    fun map(input: I): O
}
