/*
 * Exposes a mutable integer filter that stays null until something sets it.
 */
package com.norvorio.programenginesdk.learnarticle

import androidx.lifecycle.MutableLiveData
import com.norvorio.programenginesdk.viewmodel.BaseViewModel

class AllTasksViewModel() : BaseViewModel() {

    val filter = MutableLiveData<Int>()

}
