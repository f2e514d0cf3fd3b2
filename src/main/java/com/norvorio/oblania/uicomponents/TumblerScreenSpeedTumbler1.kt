/*
 * Singleton (String) -> Unit callback that ignores every string it receives.
 */
package com.norvorio.oblania.uicomponents

@Suppress("PackageDirectoryMismatch")
internal object TumblerScreenSpeedTumbler1 : (String) -> Unit {
    override fun invoke(value: String) {}
}
