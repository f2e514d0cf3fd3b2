/*
 * Converts a workout preview response into a Program. Scalar fields are copied, equipment goes
 * through the injected list mapper, and the exercises of all sections are flattened into one list.
 */
package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.Equipment
import app.workout2.Program
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse

class ProgramMapper(private val exerciseMapper: ListMapper<Equipment, String>) :
    Mapper<WorkoutsPreviewResponse, Program> {

    override fun transform(input: WorkoutsPreviewResponse): Program {
        val i = input
        return Program(
            id = i.id,
            brandUserId = i.buildToken,
            posterUrl = i.poster,
            equipment = exerciseMapper.transform(i.equipmentList),
            duration = i.durationSeconds,
            bodyFocus = i.bodypartFocus ?: "",
            title = i.name,
            description = i.description,
            sections = buildList {
                // Null sections or null exercises add nothing, so two sections with 2 and 3
                // exercises give 5 entries. One ExercisePreviewMapper, built from the section
                // name, serves that section's exercises.
                i.sections?.forEach {
                    val sectionToAdd = ExercisePreviewMapper(it.name)
                    it.exercises?.forEach { exercise ->
                        add(sectionToAdd.transform(exercise))
                    }
                }
            }
        )
    }
}
