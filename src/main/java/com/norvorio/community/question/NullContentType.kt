/*
 * Content-type lookup for lazy lists that returns null for every argument.
 */
package com.norvorio.community.question

object NullContentType : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = null
}
