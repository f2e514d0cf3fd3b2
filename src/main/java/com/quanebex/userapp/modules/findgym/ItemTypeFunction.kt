/*
 * Maps a list index to a content type by passing items[index] to keySelector.
 */
package com.quanebex.userapp.modules.findgym

internal class ItemTypeFunction(
    private val items: List<*>,
    private val keySelector: (Any?) -> Any?,
) : (Int) -> Any? {
    /**
     * With ItemKeySelector, every index gives null.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keySelector(item)
    }
}
