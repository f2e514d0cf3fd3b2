/*
 * Holds two pieces of setup for the app's job tests: a runner that makes Robolectric install the
 * manifest's content providers, and a function that grants a fixed list of normal permissions.
 * Both reach Robolectric methods by reflection. A renamed method therefore fails at run time
 * rather than at compile time.
 */
package com.quanebex.userapp.start

import android.Manifest
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import java.lang.reflect.Method

/**
 * Robolectric's runner, with the manifest's content providers installed before Application.onCreate as the
 * platform installs them (Robolectric leaves them out by default, robolectric#8461): Firebase, WorkManager and
 * the other libraries start from their providers, as they do on a device.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The setter is looked up on the environment's concrete class. It must run before
        // super.beforeTest, which sets up the test's application state.
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * Grants the manifest's install-time (normal) permissions, as the package installer does before an app first
 * runs; Robolectric grants none. Call it first in a test marked @LazyApplication(LazyLoad.ON), before the app exists.
 */
fun grantInstallPermissions() {
    val instrumentation = Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation())
    // grantPermissions is looked up as a declared method and made accessible before it is invoked
    // on the shadow; the permission list is fixed here and is not read from the manifest.
    ShadowInstrumentation::class.java.getDeclaredMethod("grantPermissions", Array<String>::class.java)
        .apply { isAccessible = true }
        .invoke(instrumentation, arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC, Manifest.permission.MODIFY_AUDIO_SETTINGS))
}
