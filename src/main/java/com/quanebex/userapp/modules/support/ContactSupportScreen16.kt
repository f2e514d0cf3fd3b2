/*
 * A callback that takes a File, ignores it, and does nothing.
 */
package com.quanebex.userapp.modules.support

import java.io.File

private object ContactSupportScreen16 : Function1<File, Unit> {
    override fun invoke(p1: File) {
    }
}
