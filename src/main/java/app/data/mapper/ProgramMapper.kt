package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.Equipment2
import app.workout2.CoachData
import app.workout2.Difficulty
import app.workout2.Category
import app.workout2.Program
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse

/**
 * Maps a workouts preview to a Program and flattens every section's exercises into one sections
 * list in source order.
 */
class ProgramMapper(private val exerciseMapper: ListMapper<Equipment2, String>) :
    Mapper<WorkoutsPreviewResponse, Program> {

    /**
     * category_ is filled from title, not from category.
     */
    override fun transform(input: WorkoutsPreviewResponse): Program {
        val i = input
        return Program(
            order = i.order,
            id = i.id,
            image = i.image,
            coverImage = i.coverImage,
            subtitle = i.subtitle ?: "",
            title = i.title ?: "",
            category_ = i.title ?: "",
            coach = CoachData(i.coachName ?: "", i.coachImage ?: ""),
            difficulty = when (i.difficulty) {
                "easier" -> Difficulty.Easier
                "harder" -> Difficulty.Harder
                else -> Difficulty.Normal
            },
            sections = buildList {
                // A null sections list, or a section with null exercises, simply contributes
                // nothing.
                i.sections?.forEach {
                    // A new mapper per section makes each resulting Workout carry the id of the
                    // section it came from.
                    val sectionToAdd = WorkoutMapper2(it.id)
                    it.exercises?.forEach { exercise ->
                        add(sectionToAdd.transform(exercise))
                    }
                }
            },
            category = when (i.category) {
                "cardio" -> Category.Cardio
                "strength" -> Category.Strength
                else -> Category.Other
            },
            equipments = exerciseMapper.transform(i.equipments),
            minutes = i.minutes,
            rawId = i.rawId ?: "",
            updatedDate = i.updatedDate,
            isNew = i.isNew
        )
    }
}
