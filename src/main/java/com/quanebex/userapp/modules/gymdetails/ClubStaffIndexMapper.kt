/*
 * Yields itemTransform of the staff entry at an index; with ClubStaffNullKey, every content type
 * is null.
 */
package com.quanebex.userapp.modules.gymdetails

import app.availability.CoachAvailability

internal class ClubStaffIndexMapper(
    private val itemTransform: (Any?) -> Any?,
    private val itemList: List<CoachAvailability>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemTransform(itemList[index])
}
