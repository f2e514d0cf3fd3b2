/*
 * Fetches one tag by id for a flow collector, emitting Loading(true), then a Failure or a Success
 * with the mapped Tags.Tag, then Loading(false). The service call runs on the IO dispatcher, and a
 * thrown exception becomes a Failure value.
 */
package com.norvorio.community.data.repository

import app.theme2.Tags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import data.model.remote.TagRemote

internal suspend fun FlowCollector<Result2<Tags.Tag>>.emitTag(
    repository: TagsRepository,
    tagId: String
) {
    emit(Result2.Loading(true))
    val tagsSource = repository.tagsSource
    val fetched = withContext(Dispatchers.IO) {
        try {
            tagsSource.service.getTag(tagId)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
    when (val result = fetched) {
        is Result2.Failure -> emit(Result2.Failure(result.cause))
        is Result2.Loading -> {}
        is Result2.Success -> {
            val remote = result.data
            // A null name or count from the remote model is replaced by a default, so the domain
            // tag holds no nulls.
            val domain = Tags.Tag(
                remote.name ?: "",
                remote.count ?: 0
            )
            emit(Result2.Success(domain))
        }
    }
    emit(Result2.Loading(false))
}
