/*
 * Holds the log screen's filter state and turns each Search value into a live list of matching
 * logs from the repository's DAO. The list is exposed as a StateFlow for the UI.
 */
package com.quanebex.userapp.modules.developer.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logs.LogRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class ApplicationLogViewModel(
    val repository: LogRepository
): ViewModel() {

    // Log priority levels shown by default
    val priorities = mutableStateOf(listOf(4, 2, 3, 5, 6, 8))

    data class Search(
        val priorities: List<Int> = listOf(),
        val query: String = ""
    )

    /**
     * Seeded with the default priorities; each new Search emitted here restarts the query below.
     */
    private val searchFlow = MutableStateFlow(Search(priorities = priorities.value))
    val query = mutableStateOf(setOf<Int>())

    /**
     * transformLatest cancels collection of the previous DAO flow when a new Search arrives, so
     * only the latest filter feeds the results.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResults = searchFlow
        .transformLatest { search ->
            when {
                search.query.isNotEmpty() -> {
                    // For example, a query of " err " becomes "%err%" for a LIKE match, and that
                    // pattern is passed three times.
                    val query = "%${search.query.trim()}%"
                    emitAll(
                        repository.dao.searchLogs(query, query, search.priorities, query)
                    )
                }
                else -> emitAll(
                    repository.dao.getLogsByPriority(search.priorities)
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, listOf())

}
