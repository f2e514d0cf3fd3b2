/*
 * Turns a list index into a key by applying keyFunction to that index's item.
 */
package com.quanebex.userapp.modules.gymdetails

class GymDetailsKeyedItems(
    private val items: List<Any?>,
    private val keyFunction: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyFunction(items[index])
}
