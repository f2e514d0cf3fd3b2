package app.video

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.bridge.CreateConversationRequest
import app.injection.ui.ComponentApplicationBase
import app.provider.ValueProvider
import components.ComponentManager
import components.DigitalKeysListener
import components.HolderFactory
import components.RetainedComponents
import factories.KeyedViewModelFactory
import factories.ViewModelFactoryHelper

abstract class InjectedActivity : ComponentApplicationBase(), ValueProvider {
    val componentLock = Any()

    /**
     * Volatile is what lets the unlocked first check in componentManager() see a fully built
     * instance.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    var viewModelHandle: DigitalKeysListener? = null
    var injected = false

    init {
        // Registered at construction so the injector is in place before onCreate signals that the
        // context is available.
        addOnContextAvailableListener(VideoChatInjector(this))
    }

    override fun provideValue(): Any? = componentManager().component()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val base = super.getDefaultViewModelProviderFactory()
        val component = CreateConversationRequest.getEntryPoint(this, ViewModelFactoryHelper.EntryPoint::class.java) as ViewModelFactoryHelper.EntryPoint
        val inputs = component.factoryInputs()
        return KeyedViewModelFactory(inputs.keys, base, inputs.componentBuilder)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // When the application is not a ValueProvider, viewModelHandle stays null and onDestroy
        // skips it.
        if (application is ValueProvider) {
            val holder = componentManager().retained
            val holderOwner = holder.activity
            val factory = HolderFactory(holder.source)
            val temp = ViewModelProvider(holderOwner.getViewModelStore(), factory, holderOwner.getDefaultViewModelCreationExtras())
            val modelClass = RetainedComponents.HolderViewModel::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // Matches ViewModelProvider's default key, so this fetches the same instance a plain
            // get(modelClass) would.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(qualifiedName)

            viewModelHandle = (temp.get(key, modelClass) as RetainedComponents.HolderViewModel).listener
            // Extras are filled once, then cleared in onDestroy so the retained listener holds
            // none after this activity ends.
            if (viewModelHandle!!.extras == null) {
                viewModelHandle!!.extras = getDefaultViewModelCreationExtras()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelHandle?.let { it.extras = null }
    }

    // Lazily creates the component manager with double-checked locking.
    fun componentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The field is never reset to null in this class, so !! holds once either check passes.
        return componentManager!!
    }
}
