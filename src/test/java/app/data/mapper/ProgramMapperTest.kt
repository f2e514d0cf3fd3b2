/*
 * Checks that ProgramMapper turns a workout preview into a program. The build token becomes
 * brandUserId, sections flatten into one entry per exercise, and set side strings map to Side
 * values.
 */
package app.data.mapper

import app.workout2.Side
import com.norvorio.programenginesdk.data.model.remote.Equipment
import com.norvorio.programenginesdk.data.model.remote.ExercisePreview
import com.norvorio.programenginesdk.data.model.remote.SectionPreview
import com.norvorio.programenginesdk.data.model.remote.SetPreview
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class ProgramMapperTest {
    /**
     * Stub equipment mapper that drops unnamed items, so the two-item equipment list gives only
     * Bench.
     */
    private val names = ListMapper<Equipment, String> { list -> list.orEmpty().mapNotNull { it.name } }

    @Test
    fun previewBecomesProgramWithEachSectionsExercisesInOrder() {
        val preview = WorkoutsPreviewResponse(
            id = 7, buildToken = "tok", name = "Legs", poster = "p.png", durationSeconds = 1830,
            equipmentList = listOf(Equipment(name = "Bench"), Equipment(name = null)),
            sections = listOf(
                SectionPreview(name = "Warm up", exercises = listOf(
                    ExercisePreview(id = "a", name = "Squat", sets = listOf(
                        SetPreview(id = "1", side = "left"), SetPreview(id = "2", side = "right"), SetPreview(id = "3")
                    ))
                )),
                SectionPreview(name = "Main", exercises = listOf(ExercisePreview(name = null))),
                SectionPreview(name = "Empty")
            )
        )

        val program = ProgramMapper(names).transform(preview)

        assertEquals("tok", program.brandUserId)
        assertEquals(listOf("Bench"), program.equipment)
        // A preview carries no body focus, and the program gets an empty string for it rather than
        // null.
        assertEquals("", program.bodyFocus)
        // There is one entry per exercise, tagged with its section. The nameless exercise gets an
        // empty name, and the Empty section adds nothing because it has no exercises.
        assertEquals(listOf("Warm up" to "Squat", "Main" to ""), program.sections.map { it.sectionName to it.name })
        // left and right map to their sides, and the set given no side falls back to Neutral.
        assertEquals(listOf(Side.Left, Side.Right, Side.Neutral), program.sections[0].sets.map { it.setSide })
        // An exercise built without sets yields an empty list, not null.
        assertEquals(emptyList<Any>(), program.sections[1].sets)
    }
}
