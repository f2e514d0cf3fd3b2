/*
 * Maps any input, null included, to null.
 */
package com.quanebex.userapp.modules.support

object ItemsKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
