/*
 * Creates any requested view model by passing its Java class to WorkScheduler.instantiate and
 * casting the result, ignoring the creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import creation.WorkScheduler
import kotlin.reflect.KClass

object DefaultViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        WorkScheduler.instantiate(modelClass.java) as T
}
