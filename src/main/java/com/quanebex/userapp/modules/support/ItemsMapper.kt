/*
 * Maps an index to ItemsKeyLambda applied to that file, which is always null.
 */
package com.quanebex.userapp.modules.support

import java.io.File

class ItemsMapper(private val items: List<File>, private val mapper: ItemsKeyLambda) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
