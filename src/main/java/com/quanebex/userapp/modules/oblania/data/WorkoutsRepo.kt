/*
 * Reports workout progress to the workouts API and starts workouts, mapping the server's
 * content-history resource into the app's AiContentItem model. Every network call runs inside
 * withContext on the injected dispatcher, so these suspend functions can be called from any
 * coroutine context. inProgress and completeWorkout hand back the raw ApiResult for the caller to
 * inspect, while getWorkout unwraps it with getOrThrow before mapping. The mapping converts each
 * resource enum with a when expression and builds nested segments, iterations and contents through
 * AiResourceMapper.
 */
package com.quanebex.userapp.modules.oblania.data

import ai.workout.data.AiContentItem
import ai.workout.data.AiMetrics
import ai.workout.data.AiStopCompleteWorkoutRequest
import ai.workout.data.AiResourceMapper
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AiContentTypeResource
import com.quanebex.userapp.modules.api.apiservice.AiSegmentTypeResource
import com.quanebex.userapp.modules.api.apiservice.AiTrainingWorkoutCategoryResource
import com.quanebex.userapp.modules.api.apiservice.MeldeTraSourceResource
import com.quanebex.userapp.modules.api.apiservice.MeldeTraStateResource
import com.quanebex.userapp.modules.api.apiservice.WorkoutProgramInfo
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * The dispatcher decides where API calls and request mapping run; api.workouts.value is read
 * inside each call rather than held in a field.
 */
class WorkoutsRepo(
    private val api: ApiProvider,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Sends the performed workout as a progress update for contentId; workout may be null and is
     * passed through unchanged.
     */
    suspend fun inProgress(
        contentId: Int,
        workout: AiTrainingWorkout?
    ): ApiResult<ResponseBody> {
        // A null rating is the only difference from the body completeWorkout builds for the same
        // workout.
        val request = AiStopCompleteWorkoutRequest(performedTrainingWorkout = workout, rating = null)

        // The request object is built on the caller's context; only the resource mapping and the
        // call itself run on the dispatcher.
        return withContext(dispatcher) {
            api.workouts.value.inProgress(contentId, AiResourceMapper.toTrainingWorkoutResponseResource(request))
        }
    }

    /**
     * Marks contentId completed with the given rating; the rating is not range-checked here.
     */
    suspend fun completeWorkout(
        contentId: Int,
        workout: AiTrainingWorkout?,
        rating: Int
    ): ApiResult<ResponseBody> {
        val request = AiStopCompleteWorkoutRequest(performedTrainingWorkout = workout, rating = rating)
        return withContext(dispatcher) {
            api.workouts.value.completeWorkout(contentId, AiResourceMapper.toTrainingWorkoutResponseResource(request))
        }
    }

    /**
     * Starts a workout from a program engine id and training workout id, sending language and
     * overrideWorkoutName to the server, and returns the resulting content item.
     */
    suspend fun getWorkout(
        programEngineId: Int,
        trainingWorkoutId: Int,
        language: String,
        overrideWorkoutName: String
    ): AiContentItem {
        // Only the startWorkout call runs on the dispatcher; all the mapping below runs on the
        // caller's context.
        val response = withContext(dispatcher) {
            api.workouts.value.startWorkout(
                WorkoutProgramInfo(programEngineId, trainingWorkoutId, language, overrideWorkoutName)
            )
        }
        val contentHistory = response.getOrThrow()
        // Copies the history field by field; isCoachItem is fixed to false for every item built
        // here.
        return AiContentItem(
            contentId = contentHistory.contentId,
            contentType = when (contentHistory.contentType) {
                // Resource enums map one to one by name; because these when expressions have no
                // else branch, a new resource constant fails compilation until a branch is added.
                AiContentTypeResource.UNKNOWN -> AiContentType.UNKNOWN
                AiContentTypeResource.WORKOUTS -> AiContentType.WORKOUTS
                AiContentTypeResource.REST_DAY -> AiContentType.REST_DAY
                AiContentTypeResource.DELETED_WORKOUT -> AiContentType.DELETED_WORKOUT
                AiContentTypeResource.TASK -> AiContentType.TASK
                AiContentTypeResource.TRAINING_WORKOUT -> AiContentType.TRAINING_WORKOUT
            },
            id = contentHistory.id,
            scheduledAt = contentHistory.scheduledAt,
            userId = contentHistory.userId,
            completedAt = contentHistory.completedAt,
            metrics = contentHistory.metrics.let {
                // Metrics are copied as they are, including the skipped exercise ids and the
                // skipped sets count.
                AiMetrics(
                    completionPercentageCore = it.completionPercentageCore,
                    completionPercentageTotal = it.completionPercentageTotal,
                    skippedExercisesIds = it.skippedExercisesIds,
                    skippedSetsCount = it.skippedSetsCount
                )
            },
            performedTrainingWorkout = contentHistory.performedTrainingWorkout.let {
                // Nullable lists use ?.map, so a missing segments, contents, iterations or tags
                // list stays null instead of becoming empty.
                AiTrainingWorkout(
                    description = it.description,
                    id = it.id,
                    name = it.name,
                    segments = it.segments?.map {
                        AiSegment(
                            contents = it.contents?.map {
                                // Each content goes through AiResourceMapper.toAiContent with api
                                // passed in, the same conversion used for iteration content.
                                AiResourceMapper.toAiContent(it, api)
                            },
                            id = it.id,
                            iterations = it.iterations?.map {
                                // Iteration content uses plain map, so that list is treated as
                                // non-null, while each iteration keeps its id and position.
                                AiIteration(
                                    content = it.content.map {
                                        AiResourceMapper.toAiContent(it, api)
                                    },
                                    id = it.id,
                                    position = it.position
                                )
                            },
                            segmentType = when (it.segmentType) {
                                AiSegmentTypeResource.WARM_UP -> AiSegmentType.WARM_UP
                                AiSegmentTypeResource.COOL_DOWN -> AiSegmentType.COOL_DOWN
                                AiSegmentTypeResource.CIRCUIT -> AiSegmentType.CIRCUIT
                                AiSegmentTypeResource.SUPERSET -> AiSegmentType.SUPERSET
                                AiSegmentTypeResource.STRENGTH -> AiSegmentType.STRENGTH
                                AiSegmentTypeResource.CARDIO -> AiSegmentType.CARDIO
                                AiSegmentTypeResource.INTERVALS -> AiSegmentType.INTERVALS
                                AiSegmentTypeResource.ICEBREAKER -> AiSegmentType.ICEBREAKER
                                AiSegmentTypeResource.PARTING_THOUGHTS -> AiSegmentType.PARTING_THOUGHTS
                                AiSegmentTypeResource.FINISHER -> AiSegmentType.FINISHER
                                AiSegmentTypeResource.RECOVERY -> AiSegmentType.RECOVERY
                                AiSegmentTypeResource.TEAM_BUILDING -> AiSegmentType.TEAM_BUILDING
                                AiSegmentTypeResource.SET -> AiSegmentType.SET
                            },
                            sets = it.sets
                        )
                    },
                    tags = it.tags?.map {
                        AiResourceMapper.toAiTag(it)
                    },
                    trainingWorkoutCategory = when (it.trainingWorkoutCategory) {
                        // Unlike the other enums here, the category is optional, and a null
                        // resource value maps to null.
                        null -> null
                        AiTrainingWorkoutCategoryResource.BASE -> AiTrainingWorkoutCategory.BASE
                        AiTrainingWorkoutCategoryResource.BURN -> AiTrainingWorkoutCategory.BURN
                        AiTrainingWorkoutCategoryResource.BUILD -> AiTrainingWorkoutCategory.BUILD
                        AiTrainingWorkoutCategoryResource.SMALL_GROUP_TRAINING -> AiTrainingWorkoutCategory.SMALL_GROUP_TRAINING
                        AiTrainingWorkoutCategoryResource.PERSONAL_TRAINING -> AiTrainingWorkoutCategory.PERSONAL_TRAINING
                        AiTrainingWorkoutCategoryResource.GROUP_WARMUP -> AiTrainingWorkoutCategory.GROUP_WARMUP
                        AiTrainingWorkoutCategoryResource.INDIVIDUAL -> AiTrainingWorkoutCategory.INDIVIDUAL
                        AiTrainingWorkoutCategoryResource.INDIVIDUAL_GENERATED -> AiTrainingWorkoutCategory.INDIVIDUAL_GENERATED
                    },
                    difficultyEstimated = it.difficultyEstimated,
                    difficultyTarget = it.difficultyTarget,
                    workoutLengthEstimated = it.workoutLengthEstimated,
                    workoutLengthTarget = it.workoutLengthTarget,
                    categoryId = it.categoryId,
                    clientUserId = it.clientUserId,
                    difficultyPerformed = it.difficultyPerformed,
                    goal = it.goal,
                    ownerUserId = it.ownerUserId,
                    tagIds = it.tagIds,
                    translation = it.translation?.let {
                        // A missing translation stays null; when present, its language, name,
                        // subtitle and description are copied.
                        AiTranslation(
                            description = it.description,
                            language = it.language,
                            name = it.name,
                            subtitle = it.subtitle
                        )
                    },
                    version = it.version,
                    workoutLengthPerformed = it.workoutLengthPerformed,
                )
            },
            performedTrainingWorkoutVersion = contentHistory.performedTrainingWorkoutVersion,
            response = when (contentHistory.response) {
                // The history's state becomes the item's response field: completed, skipped or in
                // progress.
                MeldeTraStateResource.COMPLETED -> MeldeTraState.COMPLETED
                MeldeTraStateResource.SKIPPED -> MeldeTraState.SKIPPED
                MeldeTraStateResource.IN_PROGRESS -> MeldeTraState.IN_PROGRESS
            },
            source = when (contentHistory.source) {
                // The four source values map one to one onto MeldeTraSource.
                MeldeTraSourceResource.QUEUE -> MeldeTraSource.QUEUE
                MeldeTraSourceResource.ADHOC -> MeldeTraSource.ADHOC
                MeldeTraSourceResource.SCHEDULE -> MeldeTraSource.SCHEDULE
                MeldeTraSourceResource.PROGRAM_ENGINE -> MeldeTraSource.PROGRAM_ENGINE
            },
            startedAt = contentHistory.startedAt,
            isCoachItem = false,
            rating = contentHistory.rating
        )
    }
}
