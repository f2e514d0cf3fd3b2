/*
 * Loads one member's profile and a paged list of their questions for a screen. loadMember stores
 * the id, builds one cached pager on its first call, then calls onLoadingChanged. That call
 * restarts the member fetch and invalidates the paging source, so the pager asks its factory for a
 * fresh source. Member data flows out through LiveData; loading and error states go to
 * BaseViewModel's fields.
 */
package com.norvorio.community.trainer

import com.norvorio.community.data.repository.Result2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.PagingData
import com.norvorio.community.data.repository.MemberAnswerPagingSource
import com.norvorio.community.data.repository.MemberRepository
import com.norvorio.community.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.theme2.Member
import app.theme2.Question

class MemberProfileViewModel(private val repository: MemberRepository, private val answerPagingSourceFactory: MemberAnswerPagingSource.Factory): BaseViewModel() {
 private val mutableMember = MutableLiveData<Member>()
 val member: LiveData<Member> = mutableMember

 var memberId: Int? = null

 var pagingSourceFactory: InvalidatingPagingSourceFactory<Int, Question>? = null
 var pagingFlow: Flow<PagingData<Question>>? = null

 private var loadJob: Job? = null

 // Sets up the answer pager for this member on the first call, then loads the member.
 fun loadMember(memberId: Int) {
   this.memberId = memberId
   if (pagingFlow == null) {
     // The lambda runs each time a source is needed and reads the current memberId, so a later id
     // gets its own pages.
     val factory = InvalidatingPagingSourceFactory { answerPagingSourceFactory.create(this.memberId ?: memberId) }
     pagingSourceFactory = factory
     // Pages hold ten items. cachedIn keeps loaded pages while viewModelScope lives.
     pagingFlow = Pager(PagingConfig(pageSize = 10, enablePlaceholders = false), pagingSourceFactory = factory)
       .flow.cachedIn(viewModelScope)
   }
   onLoadingChanged()
 }

 // Reloads the member and invalidates the current answer paging source.
 override fun onLoadingChanged() {
   // Does nothing until loadMember has set an id.
   memberId?.let { memberId ->
     loadJob?.cancel()
     loadJob = viewModelScope.launch {
       repository.getMember(memberId).collect { result ->
         when (result) {
           is Result2.Loading -> loadingState.value = result.isLoading
           is Result2.Success -> mutableMember.value = result.data
           is Result2.Failure -> errorState.value = result.cause
         }
       }
     }
     pagingSourceFactory?.invalidate()
   }
 }
}
