/*
 * Returns null for any item, so every staff row's content type is null.
 */
package com.quanebex.userapp.modules.gymdetails

internal object ClubStaffNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
