/*
 * Turns an index into a key by looking up items[index] and applying keySelector; an out-of-range
 * index throws.
 */
package com.quanebex.userapp.modules.gymdetails

class DefaultItemsContent(
    private val items: List<Any?>,
    private val keySelector: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keySelector(item)
    }
}
