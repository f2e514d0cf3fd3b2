/*
 * Yields keyMapper of the gym image at an index, which must lie within imageList.
 */
package com.quanebex.userapp.modules.gymdetails

import prisavio.GymImages

private class GymImageIndexMapper(
    private val keyMapper: (Any?) -> Any?,
    private val imageList: List<GymImages>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyMapper(imageList[index])
}
