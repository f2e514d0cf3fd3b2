/*
 * Provides a base activity wired for Hilt. It lazily creates a single ActivityComponentManager,
 * exposes that manager's component through generatedComponent, and routes view-model creation
 * through Hilt's activity factory. The init block registers a VideoChatInjector built on this
 * activity as a context-available listener. onCreate fetches the manager's SavedStateHandleHolder
 * when the application is a ValueProvider, and onDestroy clears it.
 */
package app.video

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.injection.ui.ComponentApplicationBase
import app.provider.ValueProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

abstract class InjectedActivity : ComponentApplicationBase(), ValueProvider<Any> {
    /**
     * This is the monitor that componentManager() holds while creating the manager.
     */
    val componentLock = Any()

    /**
     * Volatile, so a thread that reads a non-null value outside the lock also sees the fully built
     * manager.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    var viewModelHandle: SavedStateHandleHolder? = null
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(VideoChatInjector(this))
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // When the application is not a ValueProvider, viewModelHandle stays null and the safe
        // call in onDestroy does nothing.
        if (application is ValueProvider<*>) {
            viewModelHandle = componentManager().savedStateHandleHolder
            // Extras are filled once, then cleared in onDestroy so the retained holder keeps
            // none after this activity ends.
            if (viewModelHandle!!.isInvalid) {
                viewModelHandle!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelHandle?.clear()
    }

    // Lazily creates the component manager with double-checked locking.
    fun componentManager(): ActivityComponentManager {
        // The unlocked first check lets every call after creation skip synchronization.
        if (componentManager == null) {
            synchronized(componentLock) {
                // This is checked again under the lock because another thread may have created the
                // manager while this one was waiting.
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }
}
