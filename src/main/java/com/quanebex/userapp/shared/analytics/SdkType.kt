/*
 * Names each SDK whose messages are logged; its tag also serves as its string form.
 */
package com.quanebex.userapp.shared.analytics

enum class SdkType(val tag: String) {

    PROGRAM_ENGINE("Program Engine SDK"),
    COMMUNITY("Community SDK");

    override fun toString(): String = tag
}
