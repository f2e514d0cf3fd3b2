package com.norvorio.community.data.repository

import app.theme2.TagDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun FlowCollector<Result<List<TagDto>>>.emitTagList(repository: TagsRepository) {
    emit(Result.Loading(true))
    val tagsSource = repository.tagsSource
    // The network call runs on IO, and any exception becomes a failure instead of cancelling the
    // flow.
    val fetched = withContext(Dispatchers.IO) {
        try {
            tagsSource.service.getTags()
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
    when (val result = fetched) {
        is Result.Failure -> emit(Result.Failure(result.cause))
        is Result.Loading -> {}
        is Result.Success -> {
            val mapped = repository.tagListMapper
                .convert(result.data)
            emit(Result.Success(mapped))
        }
    }
    // Loading(false) is always emitted last, whatever the fetch result.
    emit(Result.Loading(false))
}
