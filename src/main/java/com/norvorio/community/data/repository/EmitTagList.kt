/*
 * Follows the same Loading/result/Loading sequence as emitTag, but fetches the tag list and
 * converts it with the repository's tagListMapper before emitting Success.
 */
package com.norvorio.community.data.repository

import app.theme2.TagDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun FlowCollector<Result2<List<TagDto>>>.emitTagList(repository: TagsRepository) {
    emit(Result2.Loading(true))
    val tagsSource = repository.tagsSource
    val fetched = withContext(Dispatchers.IO) {
        try {
            tagsSource.service.getTags()
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
    when (val result = fetched) {
        is Result2.Failure -> emit(Result2.Failure(result.cause))
        is Result2.Loading -> {}
        is Result2.Success -> {
            val mapped = repository.tagListMapper
                .convert(result.data)
            emit(Result2.Success(mapped))
        }
    }
    emit(Result2.Loading(false))
}
