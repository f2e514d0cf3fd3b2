/*
 * Converts the onboarding HealthAssessment into the HealthAssessmentDTO wire form and back. The
 * outgoing direction turns the option enums into float scores 1 to 3 and turns the duration into
 * minutes. It also splits the mixed pain collection into preset pains and free-text injury
 * descriptions, and turns empty lists into null. The incoming direction reverses each mapping,
 * putting defaults in place of nulls and unmatched numbers, and needs the caller's isMetric flag
 * to rebuild the goal weight. Both directions use the goal helpers at the end of the file, which
 * fall back to LOSE_WEIGHT.
 */
package app.onboarding.mapping

import app.onboarding.Injury
import app.onboarding.model.HealthAssessment
import app.onboarding.model.HealthData
import com.quanebex.userapp.modules.api.dto.HealthAssessmentDTO
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.Pain
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation

/**
 * Any level value other than OPTION_1 to OPTION_3 is sent as 0.0f, and a goal weight whose
 * paramValue is exactly 0.0 is sent as null. Incoming, that null becomes 0.0 again, so zero and
 * absent cannot be told apart.
 */
fun HealthAssessment.toDto(): HealthAssessmentDTO {
    return HealthAssessmentDTO(
            fitnessLevel = when (this.generalFitnessLevel) {
                GeneralFitnessLevel.OPTION_1 -> 1.0f
                GeneralFitnessLevel.OPTION_2 -> 2.0f
                GeneralFitnessLevel.OPTION_3 -> 3.0f
                else -> 0.0f
            },
            overallStrength = when (this.strengthLevel) {
                StrengthLevel.OPTION_1 -> 1.0f
                StrengthLevel.OPTION_2 -> 2.0f
                StrengthLevel.OPTION_3 -> 3.0f
                else -> 0.0f
            },
            weightLiftingExperience = when (this.strengthExperience) {
                StrengthExperience.OPTION_1 -> 1.0f
                StrengthExperience.OPTION_2 -> 2.0f
                StrengthExperience.OPTION_3 -> 3.0f
                else -> 0.0f
            },
            cardioLevel = when (this.cardioLevel) {
                CardioLevel.OPTION_1 -> 1.0f
                CardioLevel.OPTION_2 -> 2.0f
                CardioLevel.OPTION_3 -> 3.0f
                else -> 0.0f
            },
            painOrInjuries = this.painOrInjuries.filterIsInstance<Pain>()
                .map {
                    // painOrInjuries holds both Pain constants and Injury objects. Only the Pain
                    // entries are mapped here, and only the Injury descriptions go to
                    // customPainOrInjuries. Either list becomes null when it has no entries.
                    when (it) {
                        Pain.SHOULDER -> HealthAssessmentDTO.PainDTO.SHOULDER
                        Pain.KNEE -> HealthAssessmentDTO.PainDTO.KNEE
                        Pain.BACK -> HealthAssessmentDTO.PainDTO.BACK
                    }
                }.takeIf { it.isNotEmpty() },
            customPainOrInjuries = this.painOrInjuries.filterIsInstance<Injury>()
                .map { it.description }.takeIf { it.isNotEmpty() },
            goals = this.goals.map { it.toGoalDto() },
            primaryGoal = this.primaryGoal.toGoalDto(),
            goalWeight = this.goalWeight.paramValue.takeIf { it != 0.0 },
            workoutPerWeek = this.workoutPerWeek,
            timePerWorkout = when (this.workoutDuration) {
                // Each option maps to its minute count. Any other value, such as RANDOM, is sent
                // as 0, which toHealthAssessment turns back into RANDOM.
                WorkoutDuration.OPTION_1 -> 15
                WorkoutDuration.OPTION_2 -> 30
                WorkoutDuration.OPTION_3 -> 45
                WorkoutDuration.OPTION_4 -> 60
                else -> 0
            },
            workoutLocations = this.workoutLocation.map {
                when (it) {
                    // Unlike the pain and equipment lists, an empty location set is sent as an
                    // empty list, not null.
                    WorkoutLocation.ANYTIME_FITNESS ->
                        HealthAssessmentDTO.WorkoutLocationDTO.ANYTIME_FITNESS

                    WorkoutLocation.OTHER_GYM -> HealthAssessmentDTO.WorkoutLocationDTO.OTHER_GYM
                    WorkoutLocation.AT_HOME -> HealthAssessmentDTO.WorkoutLocationDTO.AT_HOME
                }
            },
            equipment = this.equipments.map {
                when (it) {
                    // NONE is a real selection and is sent as an entry. Only a set with no entries
                    // at all becomes null through the takeIf below.
                    Equipment.DUMBBELLS -> HealthAssessmentDTO.EquipmentDTO.DUMBBELLS
                    Equipment.ELLIPTICAL -> HealthAssessmentDTO.EquipmentDTO.ELLIPTICAL
                    Equipment.ROWER -> HealthAssessmentDTO.EquipmentDTO.ROWER
                    Equipment.STAIR_CLIMBER -> HealthAssessmentDTO.EquipmentDTO.STAIR_CLIMBER
                    Equipment.STAIR_MILL -> HealthAssessmentDTO.EquipmentDTO.STAIR_MILL
                    Equipment.TREADMILL -> HealthAssessmentDTO.EquipmentDTO.TREADMILL
                    Equipment.STATIONARY_BIKE -> HealthAssessmentDTO.EquipmentDTO.STATIONARY_BIKE
                    Equipment.NONE -> HealthAssessmentDTO.EquipmentDTO.NONE
                }
            }.takeIf { it.isNotEmpty() },
            planName = this.planName
    )
}

/**
 * Scores are matched by exact float equality, so 0.0f, 1.5f or 4.0f all become OPTION_1. This
 * means a level sent as 0.0f by toDto comes back as OPTION_1. A missing goal weight becomes 0.0
 * wrapped with the caller's isMetric flag, a missing workoutPerWeek becomes 1, and a missing
 * planName becomes an empty string.
 */
fun HealthAssessmentDTO.toHealthAssessment(isMetric: Boolean): HealthAssessment {
    return HealthAssessment(
            generalFitnessLevel = when (this.fitnessLevel) {
                1.0f -> GeneralFitnessLevel.OPTION_1
                2.0f -> GeneralFitnessLevel.OPTION_2
                3.0f -> GeneralFitnessLevel.OPTION_3
                else -> GeneralFitnessLevel.OPTION_1
            },
            strengthLevel = when (this.overallStrength) {
                1.0f -> StrengthLevel.OPTION_1
                2.0f -> StrengthLevel.OPTION_2
                3.0f -> StrengthLevel.OPTION_3
                else -> StrengthLevel.OPTION_1
            },
            strengthExperience = when (this.weightLiftingExperience) {
                1.0f -> StrengthExperience.OPTION_1
                2.0f -> StrengthExperience.OPTION_2
                3.0f -> StrengthExperience.OPTION_3
                else -> StrengthExperience.OPTION_1
            },
            cardioLevel = when (this.cardioLevel) {
                1.0f -> CardioLevel.OPTION_1
                2.0f -> CardioLevel.OPTION_2
                3.0f -> CardioLevel.OPTION_3
                else -> CardioLevel.OPTION_1
            },
            painOrInjuries = (this.painOrInjuries?.map {
                // The preset pains and one Injury per custom description are joined into one
                // collection, the inverse of the split in toDto. A null list on either side adds
                // nothing. For example, [KNEE] with ["wrist"] yields {KNEE, Injury("wrist")}.
                when (it) {
                    HealthAssessmentDTO.PainDTO.SHOULDER -> Pain.SHOULDER
                    HealthAssessmentDTO.PainDTO.KNEE -> Pain.KNEE
                    HealthAssessmentDTO.PainDTO.BACK -> Pain.BACK
                }
            }?.toSet() ?: setOf()) + (this.customPainOrInjuries?.map { Injury(it) } ?: listOf()),
            goals = this.goals?.map { it.toGoal() }?.toSet() ?: setOf(),
            primaryGoal = this.primaryGoal.toGoal(),
            goalWeight = HealthData.HealthParam(this.goalWeight ?: 0.0, isMetric),
            workoutPerWeek = this.workoutPerWeek ?: 1,
            workoutDuration = when (this.timePerWorkout) {
                // Only exact minute values are recognised. A value of 20 or 0 falls through to
                // RANDOM.
                15 -> WorkoutDuration.OPTION_1
                30 -> WorkoutDuration.OPTION_2
                45 -> WorkoutDuration.OPTION_3
                60 -> WorkoutDuration.OPTION_4
                else -> WorkoutDuration.RANDOM
            },
            workoutLocation = this.workoutLocations?.map {
                // toSet collapses repeated locations, and a null list becomes an empty set.
                when (it) {
                    HealthAssessmentDTO.WorkoutLocationDTO.ANYTIME_FITNESS ->
                        WorkoutLocation.ANYTIME_FITNESS

                    HealthAssessmentDTO.WorkoutLocationDTO.OTHER_GYM -> WorkoutLocation.OTHER_GYM
                    HealthAssessmentDTO.WorkoutLocationDTO.AT_HOME -> WorkoutLocation.AT_HOME
                }
            }?.toSet() ?: setOf(),
            equipments = this.equipment?.map {
                // Undoes toDto's empty-to-null rule: a null equipment list becomes an empty set
                // rather than a set containing NONE.
                when (it) {
                    HealthAssessmentDTO.EquipmentDTO.DUMBBELLS -> Equipment.DUMBBELLS
                    HealthAssessmentDTO.EquipmentDTO.ELLIPTICAL -> Equipment.ELLIPTICAL
                    HealthAssessmentDTO.EquipmentDTO.ROWER -> Equipment.ROWER
                    HealthAssessmentDTO.EquipmentDTO.STAIR_CLIMBER -> Equipment.STAIR_CLIMBER
                    HealthAssessmentDTO.EquipmentDTO.STAIR_MILL -> Equipment.STAIR_MILL
                    HealthAssessmentDTO.EquipmentDTO.TREADMILL -> Equipment.TREADMILL
                    HealthAssessmentDTO.EquipmentDTO.STATIONARY_BIKE -> Equipment.STATIONARY_BIKE
                    HealthAssessmentDTO.EquipmentDTO.NONE -> Equipment.NONE
                }
            }?.toSet() ?: setOf(),
            planName = this.planName ?: ""
    )
}

/**
 * The receiver is nullable, so a null primaryGoal, or any constant not listed here, is sent as
 * LOSE_WEIGHT.
 */
internal fun Goal?.toGoalDto(): HealthAssessmentDTO.GoalDTO {
    return when (this) {
        Goal.LOSE_WEIGHT -> HealthAssessmentDTO.GoalDTO.LOSE_WEIGHT
        Goal.MUSCLES -> HealthAssessmentDTO.GoalDTO.MUSCLES
        Goal.STRENGTH -> HealthAssessmentDTO.GoalDTO.STRENGTH
        Goal.ENDURANCE -> HealthAssessmentDTO.GoalDTO.ENDURANCE
        Goal.ATHLETIC_PERFORMANCE -> HealthAssessmentDTO.GoalDTO.ATHLETIC_PERFORMANCE
        Goal.GENERAL_FITNESS -> HealthAssessmentDTO.GoalDTO.GENERAL_FITNESS
        else -> HealthAssessmentDTO.GoalDTO.LOSE_WEIGHT
    }
}

/**
 * A null GoalDTO, as happens when the DTO has no primaryGoal, becomes LOSE_WEIGHT, matching the
 * fallback in toGoalDto. In toHealthAssessment, the goals list is passed through toSet after this
 * mapping, so repeated goals collapse.
 */
internal fun HealthAssessmentDTO.GoalDTO?.toGoal(): Goal {
    return when (this) {
        HealthAssessmentDTO.GoalDTO.LOSE_WEIGHT -> Goal.LOSE_WEIGHT
        HealthAssessmentDTO.GoalDTO.MUSCLES -> Goal.MUSCLES
        HealthAssessmentDTO.GoalDTO.STRENGTH -> Goal.STRENGTH
        HealthAssessmentDTO.GoalDTO.ENDURANCE -> Goal.ENDURANCE
        HealthAssessmentDTO.GoalDTO.ATHLETIC_PERFORMANCE -> Goal.ATHLETIC_PERFORMANCE
        HealthAssessmentDTO.GoalDTO.GENERAL_FITNESS -> Goal.GENERAL_FITNESS
        else -> Goal.LOSE_WEIGHT
    }
}
