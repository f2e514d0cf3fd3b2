/*
 * Key selector function object that returns null for every item given.
 */
package com.quanebex.userapp.modules.gymdetails

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
