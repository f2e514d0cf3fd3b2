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
      for (flow in latestFlows) {
        flow.value.first().let { latest ->
          collector?.invoke(latest)
          jobs[flow.key]?.cancel()
          jobs.remove(flow.key)
        }
      }
      latestFlows.clear()
      collector = null
    }
  }

  fun enqueue(uid: String, value: String) {
    Pair(uid, value).let {
      if (latestFlows[uid] != null) latestFlows[uid]?.value = it
      else jobs[uid] = scope.launch {
        // The flow is created inside the launched coroutine, so a second enqueue for the same uid
        // before it starts will not see it in latestFlows and launches another job.
        MutableStateFlow(it).let {
          latestFlows[uid] = it
          it.debounce(5000).collect { latest ->
            latest.first.let { uid ->
              collector?.invoke(Pair(uid, latest.second))
              // A call for a uid already pending only replaces the StateFlow value, which restarts
              // the 5 second debounce, so just the latest value per uid reaches the collector.
              jobs[uid]?.cancel()
              jobs.remove(uid)
              latestFlows.remove(uid)
            }
          }
        }
      }
    }
  }
}
