package app.di

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.bridge.EntryPointAccessor
import app.injection.ui.ComponentApplicationBase
import app.provider.ValueProvider
import components.ActivityComponentManager
import components.ComponentFactory
import components.ComponentHolderParams
import components.ViewModelHolder
import viewmodels.ViewModelFactory
import viewmodels.ViewModelFactoryHelper

abstract class InjectableActivity : ComponentApplicationBase(), ValueProvider {

    var viewModelHolder: ViewModelHolder? = null

    init {
        // The listener is registered in init so it is in place before the context becomes
        // available during creation.
        addOnContextAvailableListener(StartupActivityCallback(this))
    }

    /**
     * Volatile lets the unlocked first check in getComponentManager see a manager published by
     * another thread.
     */
    @JvmField
    @Volatile
    var componentManager: ActivityComponentManager? = null

    val componentLock: Any = Any()

    var injected = false

    /**
     * Returns the component manager, creating it once under [componentLock].
     */
    fun getComponentManager(): ActivityComponentManager {
        // Double-checked locking: the second check under componentLock stops two threads from each
        // creating a manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }


    /**
     * Final so subclasses cannot bypass the injected factory, which wraps the default one given by
     * the base class.
     */
    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val baseFactory = super.getDefaultViewModelProviderFactory()
        val entry = EntryPointAccessor.get(this, ViewModelFactoryHelper.ViewModelFactoryEntryPoint::class.java)
        val factories = entry.component()
        return ViewModelFactory(
            factories.keys,
            baseFactory,
            factories.module
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is set up only when the application itself provides values; otherwise
        // viewModelHolder stays null.
        if (application is ValueProvider) {
            val params = getComponentManager().params
            val provider = ViewModelProvider(
                params.activity.viewModelStore, ComponentFactory(params.module),
                params.activity.defaultViewModelCreationExtras)
            val keyClassName = requireNotNull((ComponentHolderParams.ComponentHolder::class).qualifiedName) {
                "Local and anonymous classes can not be ViewModels"
            }

            // The key matches the form ViewModelProvider uses by default, so the same
            // ComponentHolder is returned across configuration changes.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$keyClassName"
            val viewModel = provider.get(key, ComponentHolderParams.ComponentHolder::class).holder
            this.viewModelHolder = viewModel
            // Extras are kept from the first creation only; later recreations reuse the stored
            // ones.
            if (viewModelHolder!!.extras == null) {
                viewModelHolder!!.extras = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Extras are cleared on destroy so the holder, which outlives the activity, does not keep
        // this activity's extras.
        viewModelHolder?.extras = null
    }

    final override fun get(): Any {
        return getComponentManager().get()
    }
}
