/*
 * Maps every image to null, whatever it is given.
 */
package com.quanebex.userapp.modules.gymdetails

private object GymImageNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
