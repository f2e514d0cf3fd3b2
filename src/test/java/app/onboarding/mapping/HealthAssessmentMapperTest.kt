/*
 * Checks the HealthAssessment to DTO mapping in both directions. Known Pain values and typed
 * Injury entries go into separate DTO lists, and unanswered fields come out as null, except
 * fitness level, which comes out as 0.0. Mapping the DTO back restores the same mixed set.
 */
package app.onboarding.mapping

import app.onboarding.Injury
import app.onboarding.model.HealthAssessment
import com.quanebex.userapp.modules.api.dto.HealthAssessmentDTO
import com.quanebex.userapp.modules.onboarding.presentation.components.Pain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HealthAssessmentMapperTest {
    @Test
    fun painsAndTypedInjuriesGoToSeparateFieldsAndEmptyAnswersAreLeftOut() {
        // The set mixes a fixed Pain with a free-text Injury, so each must end up in its own list.
        val dto = HealthAssessment(painOrInjuries = setOf(Pain.KNEE, Injury("wrist"))).toDto()
        assertEquals(listOf(HealthAssessmentDTO.PainDTO.KNEE), dto.painOrInjuries)
        assertEquals(listOf("wrist"), dto.customPainOrInjuries)

        val empty = HealthAssessment().toDto()
        assertNull(empty.painOrInjuries)
        assertNull(empty.customPainOrInjuries)
        assertNull(empty.goalWeight)
        assertEquals(0.0f, empty.fitnessLevel)
    }

    @Test
    fun storedPainsAndTypedInjuriesComeBack() {
        val dto = HealthAssessment(painOrInjuries = setOf(Pain.KNEE, Injury("wrist"))).toDto()
        // Comparing as sets ignores the order in which the two lists are read back.
        assertEquals(setOf(Pain.KNEE, Injury("wrist")), dto.toHealthAssessment(true).painOrInjuries)
    }
}
