/*
 * Holds a mutable integer filter in a view model, null until assigned.
 */
package com.norvorio.programenginesdk.learnarticle

import androidx.lifecycle.MutableLiveData
import com.norvorio.programenginesdk.viewmodel.BaseViewModel

class TodayTasksViewModel() : BaseViewModel(){

    val filter = MutableLiveData<Int>()

}
