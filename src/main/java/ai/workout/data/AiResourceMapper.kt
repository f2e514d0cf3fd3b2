/*
 * Converts AI training-workout data between the network resource classes and the app's domain
 * models, in both directions. On the inbound path, toAiContent builds exercise options through
 * toAiExercise, which maps tags with toAiTag and asks ApiProvider for image and video URLs. On the
 * outbound path, toAiContentResource, toExerciseResource and toTagResource reverse those steps,
 * and toTrainingWorkoutResponseResource walks a performed workout down through segments,
 * iterations and contents to build the stop/complete request. Enum values are translated case by
 * case with exhaustive when expressions, and only the inbound exercise mapping needs an
 * ApiProvider.
 */
package ai.workout.data

import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AiContentResource
import com.quanebex.userapp.modules.api.apiservice.AiExerciseOptionsResource
import com.quanebex.userapp.modules.api.apiservice.AiExerciseResource
import com.quanebex.userapp.modules.api.apiservice.AiIterationResource
import com.quanebex.userapp.modules.api.apiservice.AiSegmentResource
import com.quanebex.userapp.modules.api.apiservice.AiSegmentTypeResource
import com.quanebex.userapp.modules.api.apiservice.AiStopCompleteWorkoutRequestResource
import com.quanebex.userapp.modules.api.apiservice.AiTagCategoryResource
import com.quanebex.userapp.modules.api.apiservice.AiTagResource
import com.quanebex.userapp.modules.api.apiservice.AiTrainingWorkoutCategoryResource
import com.quanebex.userapp.modules.api.apiservice.AiTrainingWorkoutContentTypeResource
import com.quanebex.userapp.modules.api.apiservice.AiTrainingWorkoutResource
import com.quanebex.userapp.modules.api.apiservice.AiTranslationResource
import com.quanebex.userapp.modules.oblania.data.AiContent
import com.quanebex.userapp.modules.oblania.data.AiExercise
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptions
import com.quanebex.userapp.modules.oblania.data.AiSegmentType
import com.quanebex.userapp.modules.oblania.data.AiTag
import com.quanebex.userapp.modules.oblania.data.AiTagCategory
import com.quanebex.userapp.modules.oblania.data.AiTrainingWorkoutCategory
import com.quanebex.userapp.modules.oblania.data.AiTrainingWorkoutContentType
import com.quanebex.userapp.modules.oblania.data.ExerciseInt
import com.quanebex.userapp.modules.oblania.data.ResistanceUnits

/**
 * Declares no fields, so every result depends only on the arguments and, for exercises, on what
 * ApiProvider returns.
 */
object AiResourceMapper {
    // Map a single content
    fun toAiContent(
        resource: AiContentResource,
        apiProvider: ApiProvider
    ): AiContent {
        // The null branch is listed explicitly so that a missing content type passes through as
        // null and the when stays exhaustive over the nullable enum.
        val contentType = when (resource.contentType) {
            AiTrainingWorkoutContentTypeResource.EXERCISE -> AiTrainingWorkoutContentType.EXERCISE
            AiTrainingWorkoutContentTypeResource.TASK -> AiTrainingWorkoutContentType.TASK
            null -> null
        }
        
        // Build the exercise options
        val exerciseOptionsResource = resource.exerciseOptions
        // The prescribed exercise is the one option that is always present, so it is mapped
        // unconditionally and always tagged PRESCRIBED.
        val prescribed = toAiExercise(
            exerciseOptionsResource.exercise, 
            apiProvider,
            AiExerciseOptionType.PRESCRIBED
        )
        
        // Regression and progression are optional: when absent they stay null and toAiExercise is
        // never called for them, so no URLs are requested.
        val regression = exerciseOptionsResource.regression?.let {
            toAiExercise(it, apiProvider, AiExerciseOptionType.REGRESSION)
        }
        
        val progression = exerciseOptionsResource.progression?.let {
            toAiExercise(it, apiProvider, AiExerciseOptionType.PROGRESSION)
        }
        
        // Figure out which exercise was performed and its type
        val performed = exerciseOptionsResource.performedExercise?.let { performedResource ->
            val type = when {
                // Branches are tried in order and the first id match wins. For example, if
                // prescribed and regression both have id 7 and the performed id is 7, the result
                // is PRESCRIBED. The performed exercise is mapped from its own resource, not
                // copied from the matched option.
                performedResource.id == exerciseOptionsResource.exercise.id -> 
                    AiExerciseOptionType.PRESCRIBED
                exerciseOptionsResource.regression?.id == performedResource.id -> 
                    AiExerciseOptionType.REGRESSION
                exerciseOptionsResource.progression?.id == performedResource.id -> 
                    AiExerciseOptionType.PROGRESSION
                else -> null
            }
            
            // When the performed id matches none of the options, the performed exercise is
            // dropped. For example, prescribed 3, regression 4, no progression and performed 9
            // give a null performedExercise.
            if (type != null) {
                toAiExercise(performedResource, apiProvider, type)
            } else null
        }
        
        val exerciseOptions = AiExerciseOptions(
            prescribed = prescribed,
            regression = regression,
            progression = progression,
            performedExercise = performed
        )
        
        // This when has no else branch, so adding a constant to either resistance-units enum stops
        // compilation here until it is mapped; the same holds for the reverse mapping in
        // toAiContentResource.
        val resistanceUnits = when (resource.resistanceUnits) {
            AiContentResource.ResistanceUnitsResource.WEIGHT -> ResistanceUnits.WEIGHT
            AiContentResource.ResistanceUnitsResource.BAND -> ResistanceUnits.BAND
        }
        
        // Rest and time values are wrapped in ExerciseInt here and unwrapped through .value in
        // toAiContentResource, so a round trip returns the same numbers.
        return AiContent(
            contentType = contentType,
            exerciseOptions = exerciseOptions,
            id = resource.id,
            difficultyTarget = resource.difficultyTarget,
            difficultyPerformed = resource.difficultyPerformed,
            distanceTarget = resource.distanceTarget,
            distancePerformed = resource.distancePerformed,
            notes = resource.notes,
            repsTarget = resource.repsTarget,
            repsPerformed = resource.repsPerformed,
            resistanceTarget = resource.resistanceTarget,
            resistancePerformed = resource.resistancePerformed,
            resistanceUnits = resistanceUnits,
            restTarget = ExerciseInt(resource.restTarget),
            restPerformed = ExerciseInt(resource.restPerformed),
            timeTarget = ExerciseInt(resource.timeTarget),
            timePerformed = ExerciseInt(resource.timePerformed),
            completed = resource.completed,
            side = resource.side
        )
    }
    
    // Map a single exercise
    fun toAiExercise(
        resource: AiExerciseResource,
        apiProvider: ApiProvider,
        type: AiExerciseOptionType
    ): AiExercise {
        // Tags keep their original order because each one is mapped in place by toAiTag.
        val tags = resource.tags.map { toAiTag(it) }
        // Resolves the image URL per exercise by calling the workout service, so mapping a content
        // with regression, progression and performed options makes up to eight service calls
        // (image and video for each). The request URL is taken without a null check, so a
        // failure surfaces here rather than as a null URL.
        val imageUrl =apiProvider.workouts.value.exerciseImage(resource.id).request().url.toString()
        // The video URL is built the same way as the image URL, from exerciseVideo with the same
        // exercise id, and then read from the request's url.
        val videoUrl = apiProvider.workouts.value.exerciseVideo(resource.id)
            .request().url.toString()
        
        // optionType comes from the caller, not from the resource, and toExerciseResource does not
        // write it back.
        return AiExercise(
            description = resource.description,
            id = resource.id,
            name = resource.name,
            tags = tags,
            videoUrl = videoUrl,
            imageUrl = imageUrl,
            optionType = type
        )
    }
    
    // Map a single tag
    fun toAiTag(resource: AiTagResource): AiTag {
        // Mirrors toTagResource case for case. Both when expressions are exhaustive, so a new
        // category must be added to both before either compiles.
        val category = when (resource.category) {
            AiTagCategoryResource.UNKNOWN -> AiTagCategory.UNKNOWN
            AiTagCategoryResource.MOVEMENT -> AiTagCategory.MOVEMENT
            AiTagCategoryResource.EQUIPMENT -> AiTagCategory.EQUIPMENT
            AiTagCategoryResource.BODY_PART -> AiTagCategory.BODY_PART
            AiTagCategoryResource.PRODUCT -> AiTagCategory.PRODUCT
            AiTagCategoryResource.PROGRAM -> AiTagCategory.PROGRAM
            AiTagCategoryResource.CATEGORY -> AiTagCategory.CATEGORY
            AiTagCategoryResource.SUBCATEGORY -> AiTagCategory.SUBCATEGORY
            AiTagCategoryResource.TYPE -> AiTagCategory.TYPE
        }
        
        return AiTag(
            category = category,
            id = resource.id,
            name = resource.name
        )
    }

    // Map content to content resource
    fun toAiContentResource(content: AiContent): AiContentResource {
        // Inverse of the content-type mapping in toAiContent, with null again passed through as
        // null.
        val contentType = when (content.contentType) {
            AiTrainingWorkoutContentType.EXERCISE -> AiTrainingWorkoutContentTypeResource.EXERCISE
            AiTrainingWorkoutContentType.TASK -> AiTrainingWorkoutContentTypeResource.TASK
            null -> null
        }

        // Map exercise options
        val exerciseOptions = content.exerciseOptions
        // The performed exercise is written as a plain exercise resource with no marker saying
        // which option it was. toAiContent recovers that later only by matching ids.
        val exerciseOptionsResource = AiExerciseOptionsResource(
            exercise = toExerciseResource(exerciseOptions.prescribed),
            regression = exerciseOptions.regression?.let { toExerciseResource(it) },
            progression = exerciseOptions.progression?.let { toExerciseResource(it) },
            performedExercise = exerciseOptions.performedExercise?.let { toExerciseResource(it) }
        )

        val resistanceUnits = when (content.resistanceUnits) {
            ResistanceUnits.WEIGHT -> AiContentResource.ResistanceUnitsResource.WEIGHT
            ResistanceUnits.BAND -> AiContentResource.ResistanceUnitsResource.BAND
        }

        return AiContentResource(
            contentType = contentType,
            exerciseOptions = exerciseOptionsResource,
            id = content.id,
            difficultyTarget = content.difficultyTarget,
            difficultyPerformed = content.difficultyPerformed,
            distanceTarget = content.distanceTarget,
            distancePerformed = content.distancePerformed,
            notes = content.notes,
            repsTarget = content.repsTarget,
            repsPerformed = content.repsPerformed,
            resistanceTarget = content.resistanceTarget,
            resistancePerformed = content.resistancePerformed,
            resistanceUnits = resistanceUnits,
            restTarget = content.restTarget.value,
            restPerformed = content.restPerformed.value,
            timeTarget = content.timeTarget.value,
            timePerformed = content.timePerformed.value,
            completed = content.completed,
            side = content.side
        )
    }

    // Map ai exercise to exercise resource
    fun toExerciseResource(exercise: AiExercise): AiExerciseResource {
        // Only id, name, description and tags are copied. Image URL, video URL and option type are
        // not part of the resource and are rebuilt by toAiExercise when mapping back.
        val tags = exercise.tags.map { toTagResource(it) }
        return AiExerciseResource(
            id = exercise.id,
            name = exercise.name,
            description = exercise.description,
            tags = tags
        )
    }

    /**
     * Builds the stop/complete request body. A null performedTrainingWorkout still yields a
     * request that carries only the rating, with a null workout.
     */
    fun toTrainingWorkoutResponseResource(request: AiStopCompleteWorkoutRequest): AiStopCompleteWorkoutRequestResource {
        val trainingWorkoutResource = request.performedTrainingWorkout?.let { workout ->
            val segmentsResource = workout.segments?.map { segment ->
                val itemsResource = 
                    segment.contents?.map { toAiContentResource(it) }
                    
                // Null segment lists, contents, iterations and tags stay null rather than becoming
                // empty lists, whereas iteration.content is mapped directly because it is
                // non-nullable.
                val iterationsResource = segment.iterations?.map { iteration ->
                    val iterationItemsResource = 
                        iteration.content.map { toAiContentResource(it) }
                        
                    // Arguments are positional, so their order must follow the AiIterationResource
                    // constructor: the content list, then id, then position.
                    AiIterationResource(
                        iterationItemsResource,
                        iteration.id,
                        iteration.position
                    )
                }
                
                // All thirteen segment types are listed with no else branch, so a new
                // AiSegmentType causes a compile error here until it is mapped.
                val segmentTypeResource = when (segment.segmentType) {
                    AiSegmentType.WARM_UP -> AiSegmentTypeResource.WARM_UP
                    AiSegmentType.COOL_DOWN -> AiSegmentTypeResource.COOL_DOWN
                    AiSegmentType.CIRCUIT -> AiSegmentTypeResource.CIRCUIT
                    AiSegmentType.SUPERSET -> AiSegmentTypeResource.SUPERSET
                    AiSegmentType.STRENGTH -> AiSegmentTypeResource.STRENGTH
                    AiSegmentType.CARDIO -> AiSegmentTypeResource.CARDIO
                    AiSegmentType.INTERVALS -> AiSegmentTypeResource.INTERVALS
                    AiSegmentType.ICEBREAKER -> AiSegmentTypeResource.ICEBREAKER
                    AiSegmentType.PARTING_THOUGHTS -> AiSegmentTypeResource.PARTING_THOUGHTS
                    AiSegmentType.FINISHER -> AiSegmentTypeResource.FINISHER
                    AiSegmentType.RECOVERY -> AiSegmentTypeResource.RECOVERY
                    AiSegmentType.TEAM_BUILDING -> AiSegmentTypeResource.TEAM_BUILDING
                    AiSegmentType.SET -> AiSegmentTypeResource.SET
                }
                
                AiSegmentResource(
                    itemsResource,
                    segment.id,
                    iterationsResource,
                    segmentTypeResource,
                    segment.sets
                )
            }
            
            val tagsResource = workout.tags?.map { toTagResource(it) }
            
            // A missing category stays null. The inner when is exhaustive over the eight workout
            // categories.
            val categoryResource = workout.trainingWorkoutCategory?.let { category ->
                when (category) {
                    AiTrainingWorkoutCategory.BASE -> AiTrainingWorkoutCategoryResource.BASE
                    AiTrainingWorkoutCategory.BURN -> AiTrainingWorkoutCategoryResource.BURN
                    AiTrainingWorkoutCategory.BUILD -> AiTrainingWorkoutCategoryResource.BUILD
                    AiTrainingWorkoutCategory.SMALL_GROUP_TRAINING -> AiTrainingWorkoutCategoryResource.SMALL_GROUP_TRAINING
                    AiTrainingWorkoutCategory.PERSONAL_TRAINING -> AiTrainingWorkoutCategoryResource.PERSONAL_TRAINING
                    AiTrainingWorkoutCategory.GROUP_WARMUP -> AiTrainingWorkoutCategoryResource.GROUP_WARMUP
                    AiTrainingWorkoutCategory.INDIVIDUAL -> AiTrainingWorkoutCategoryResource.INDIVIDUAL
                    AiTrainingWorkoutCategory.INDIVIDUAL_GENERATED -> AiTrainingWorkoutCategoryResource.INDIVIDUAL_GENERATED
                }
            }
            
            // The translation is passed positionally as description, language, name and subtitle,
            // which must match the AiTranslationResource parameter order.
            val translationResource = workout.translation?.let { translation ->
                AiTranslationResource(
                    translation.description,
                    translation.language,
                    translation.name,
                    translation.subtitle
                )
            }
            
            // Nineteen positional arguments follow the AiTrainingWorkoutResource constructor
            // order. Neighbouring values of the same type, such as the difficulty or length
            // fields, would still compile if swapped, so any reordering has to be made in step
            // with the constructor.
            AiTrainingWorkoutResource(
                workout.categoryId,
                workout.clientUserId,
                workout.description,
                workout.id,
                workout.name,
                segmentsResource,
                tagsResource,
                categoryResource,
                workout.difficultyEstimated,
                workout.difficultyTarget,
                workout.difficultyPerformed,
                workout.workoutLengthEstimated,
                workout.workoutLengthTarget,
                workout.goal,
                workout.ownerUserId,
                workout.tagIds,
                translationResource,
                workout.version,
                workout.workoutLengthPerformed
            )
        }
        
        // The rating is copied unchanged alongside the mapped workout, or alongside null when no
        // workout was performed.
        return AiStopCompleteWorkoutRequestResource(
            trainingWorkoutResource,
            request.rating
        )
    }
    
    // Map tag to tag resource
     fun toTagResource(tag: AiTag): AiTagResource {
        // Inverse of the category mapping in toAiTag; keep the two lists identical in coverage.
        val categoryResource = when (tag.category) {
            AiTagCategory.UNKNOWN -> AiTagCategoryResource.UNKNOWN
            AiTagCategory.MOVEMENT -> AiTagCategoryResource.MOVEMENT
            AiTagCategory.EQUIPMENT -> AiTagCategoryResource.EQUIPMENT
            AiTagCategory.BODY_PART -> AiTagCategoryResource.BODY_PART
            AiTagCategory.PRODUCT -> AiTagCategoryResource.PRODUCT
            AiTagCategory.PROGRAM -> AiTagCategoryResource.PROGRAM
            AiTagCategory.CATEGORY -> AiTagCategoryResource.CATEGORY
            AiTagCategory.SUBCATEGORY -> AiTagCategoryResource.SUBCATEGORY
            AiTagCategory.TYPE -> AiTagCategoryResource.TYPE
        }
        
        return AiTagResource(
            category = categoryResource,
            id = tag.id,
            name = tag.name
        )
    }
}
