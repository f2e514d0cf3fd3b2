package com.norvorio.community.data.repository

import app.theme2.Tags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import remote.TagDetails

internal suspend fun FlowCollector<Result<Tags.Tag>>.emitTag(
    repository: TagsRepository,
    tagId: String
) {
    emit(Result.Loading(true))
    val tagsSource = repository.tagsSource
    val fetched = withContext(Dispatchers.IO) {
        try {
            tagsSource.service.getTag(tagId)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
    // A thrown exception and a failure returned by the service are both re-emitted as one failure
    // with its cause.
    when (val result = fetched) {
        is Result.Failure -> emit(Result.Failure(result.cause))
        is Result.Loading -> {}
        is Result.Success -> {
            val remote = (result.data as TagDetails)
            // Missing name or score become an empty string and zero, so a success always carries a
            // complete tag.
            val domain = Tags.Tag(
                remote.name ?: "",
                remote.score ?: 0
            )
            emit(Result.Success(domain))
        }
    }
    // Loading(false) is emitted after success or failure alike, so collectors can always clear
    // their spinner.
    emit(Result.Loading(false))
}
