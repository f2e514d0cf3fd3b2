/*
 * Robolectric tests of the answer-handling rules in AbstractHealthAssessmentViewModel, using a
 * minimal subclass. Answers starts from a default HealthAssessment and records the last value
 * passed to setContinueEnabled. It also exposes the assessment and screen state so the tests can
 * read them. Each test feeds options through onOptionSelected and checks toggling, the single
 * primary goal, the suggested goal weight and equipment exclusivity.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.onboarding.model.HealthAssessment
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation
import com.quanebex.userapp.shared.android.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AbstractHealthAssessmentViewModelTest {
    /**
     * Built with the Robolectric application context; each test creates its own instance, so no
     * answers carry over.
     */
    private class Answers : AbstractHealthAssessmentViewModel<BaseViewModel.UiState>(ApplicationProvider.getApplicationContext<Context>()) {
        var enabled = false
        /**
         * Every test starts from a default HealthAssessment.
         */
        override fun provideState() = HealthAssessment()
        /**
         * Keeps only the most recent value, which is what the assertions read.
         */
        override fun setContinueEnabled(value: Boolean) { enabled = value }
        val assessment get() = getAssessmentState()
        val screen get() = getScreenState()
    }

    @Test
    fun tappingTheSameAnswerAgainClearsIt() {
        val answers = Answers()
        answers.onOptionSelected(Gender.MALE)
        assertEquals(Gender.MALE, answers.assessment.gender)
        // Choosing a gender also fills in a height of 170.0.
        assertEquals(170.0, answers.assessment.height.paramValue, 0.0)
        assertTrue(answers.enabled)

        // Selecting the same option again clears it and turns continue back off.
        answers.onOptionSelected(Gender.MALE)
        assertNull(answers.assessment.gender)
        assertFalse(answers.enabled)
    }

    @Test
    fun aSingleGoalBecomesPrimaryAndASecondOneLeavesItOpen() {
        val answers = Answers()
        answers.onOptionSelected(Goal.ENDURANCE)
        assertEquals(Goal.ENDURANCE, answers.screen.primaryGoal)
        // With a goal other than losing weight, the goal weight stays at 0.0.
        assertEquals(0.0, answers.screen.goalWeight.paramValue, 0.0)

        answers.onOptionSelected(Goal.GENERAL_FITNESS)
        // A second goal clears the primary goal, and both goals stay in the set.
        assertNull(answers.screen.primaryGoal)
        assertEquals(setOf(Goal.ENDURANCE, Goal.GENERAL_FITNESS), answers.screen.goals)
    }

    @Test
    fun losingWeightAsTheOnlyGoalSuggestsAGoalBelowTheCurrentWeight() {
        val answers = Answers()
        answers.onOptionSelected(Goal.LOSE_WEIGHT)
        assertEquals(Goal.LOSE_WEIGHT, answers.screen.primaryGoal)
        // 90.7 lb, the preset weight, less 4.53 lb
        assertEquals(86.17, answers.screen.goalWeight.paramValue, 0.001)
    }

    @Test
    fun noEquipmentExcludesEveryOtherPieceAndHomeKeepsTheList() {
        val answers = Answers()
        // The at-home location is chosen first so that equipment answers apply.
        answers.onOptionSelected(WorkoutLocation.AT_HOME)
        answers.onOptionSelected(Equipment.TREADMILL)
        answers.onOptionSelected(Equipment.NONE)
        // NONE replaces the treadmill chosen before it.
        assertEquals(setOf(Equipment.NONE), answers.screen.equipments)
        answers.onOptionSelected(Equipment.ROWER)
        // Picking any real piece removes NONE again.
        assertEquals(setOf(Equipment.ROWER), answers.screen.equipments)
    }
}
