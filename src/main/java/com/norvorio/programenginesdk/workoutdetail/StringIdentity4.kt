/*
 * Gives back its argument as a String; null or other types throw.
 */
package com.norvorio.programenginesdk.workoutdetail

internal object StringIdentity4 : (Any?) -> String {
    override fun invoke(p1: Any?): String = p1 as String
}
