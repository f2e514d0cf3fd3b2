package com.quanebex.userapp.shared.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Queues input and pushes out each input 5 seconds after the last input for its uid,
 * params are a unique uid and any other value
 * and the collector receives the latest pair for each uid
 **/
class DebounceQueueImpl {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  internal val latestFlows = mutableMapOf<String, MutableStateFlow<Pair<String, String>>>()
  internal val jobs = mutableMapOf<String, Job>()
  var collector: (suspend (Pair<String, String>) -> Unit)? = null
  /**
   * Delivers each pending value at once, cancels its debounce job and then drops the collector, so
   * later deliveries go nowhere until a new collector is set.
   */
  fun emitAllAndCancel() {
    scope.launch {
      val (pending, pendingJobs) = synchronized(latestFlows) {
        Pair(latestFlows.toMap(), jobs.toMap()).also { latestFlows.clear(); jobs.clear() }
      }
      for (flow in pending) {
        flow.value.first().let { latest ->
          collector?.invoke(latest)
          pendingJobs[flow.key]?.cancel()
        }
      }
      collector = null
    }
  }

  fun enqueue(uid: String, value: String) {
    Pair(uid, value).let {
      synchronized(latestFlows) {
        if (latestFlows[uid] != null) latestFlows[uid]?.value = it
        else MutableStateFlow(it).let { flow ->
          // The flow is registered before its job is launched, so a second enqueue for the same uid
          // finds it in latestFlows and only updates its value.
          latestFlows[uid] = flow
          jobs[uid] = scope.launch {
            flow.debounce(5000).collect { latest ->
              latest.first.let { uid ->
                val job = synchronized(latestFlows) {
                  if (latestFlows[uid] !== flow) return@collect
                  latestFlows.remove(uid)
                  jobs.remove(uid)
                }
                collector?.invoke(Pair(uid, latest.second))
                // A call for a uid already pending only replaces the StateFlow value, which restarts
                // the 5 second debounce, so just the latest value per uid reaches the collector.
                job?.cancel()
              }
            }
          }
        }
      }
    }
  }
}
