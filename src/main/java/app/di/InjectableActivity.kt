/*
 * Base activity that wires Hilt by hand: one lazily built ActivityComponentManager supplies the
 * generated component and the SavedStateHandleHolder, and view models come from Hilt's activity
 * factory wrapping the default one. A context-available listener is registered at construction;
 * onCreate fetches the holder only when the application is a generated component manager, and
 * onDestroy clears it.
 */
package app.di

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.injection.ui.ComponentApplicationBase
import app.provider.ValueProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

abstract class InjectableActivity : ComponentApplicationBase(), ValueProvider<Any> {

    var viewModelHolder: SavedStateHandleHolder? = null

    init {
        addOnContextAvailableListener(StartupActivityCallback(this))
    }

    @JvmField
    @Volatile
    var componentManager: ActivityComponentManager? = null

    val componentLock: Any = Any()

    @JvmField
    var injected = false

    /**
     * Returns the component manager, creating it once under [componentLock].
     */
    fun getComponentManager(): ActivityComponentManager {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
        // manager exists, and the second check stops two threads from each building one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }


    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            // The holder lives in the retained component, so the same one is returned across
            // configuration changes.
            this.viewModelHolder = getComponentManager().savedStateHandleHolder
            // Extras are set only when the holder reports itself invalid, so an already valid
            // holder keeps its existing extras.
            if (viewModelHolder!!.isInvalid) {
                viewModelHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelHolder?.clear()
    }

    final override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }
}
