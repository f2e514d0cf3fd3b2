package com.twilio.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.newCoroutineContext

/**
 * Creates a new [CoroutineScope] with a new [Job] that is a child of the passed [this] scope
 */
fun CoroutineScope.newChildCoroutineScope(
    context: CoroutineContext = EmptyCoroutineContext,
    block: (Job) -> Job = ::SupervisorJob
) =
    CoroutineScope(newCoroutineContext(context + block(coroutineContext.job)))
