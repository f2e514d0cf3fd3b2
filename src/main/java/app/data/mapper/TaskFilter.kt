/*
 * Converts the remote customizer config into a single root BuilderItem whose options are the three
 * workout types. Strength and flexibility nest body focus, program and equipment levels through
 * focus. Cardio nests machines and then programs, with no equipment level. Duration, intensity and
 * positions pass through unchanged.
 */
package app.data.mapper

import app.workout2.BuilderItem
import app.workout2.SmartBuilderConfig
import com.norvorio.programenginesdk.config.LocalizationKey
import data.model.remote2.ProgramOption
import data.model.remote2.SmartBuilderConfigRemote

/**
 * Builds the customizer's option tree: workout type, then body focus (cardio: equipment), then
 * program, then equipment. Each level's optionListKey is the key the customizer's onSelectionChanged reads.
 */
class TaskFilter : Mapper<SmartBuilderConfigRemote, SmartBuilderConfig> {

    override fun transform(input: SmartBuilderConfigRemote): SmartBuilderConfig {
        val types = input.workoutType
        // Strength and flexibility share the same title and list keys. They differ only in name,
        // key and the remote list they read. Each focus's key is its bodypartFocus value.
        val strength = BuilderItem(
            nameKey = LocalizationKey.CustomizerTypeStrength, key = "strength",
            optionListTitleKey = LocalizationKey.CustomizerSectionBodyFocus, optionListKey = "bodypart_focus",
            optionList = types.strength.map { focus(it.name, it.bodypartFocus, it.programOptions) }
        )
        val flexibility = BuilderItem(
            nameKey = LocalizationKey.CustomizerTypeRecovery, key = "flexibility",
            optionListTitleKey = LocalizationKey.CustomizerSectionBodyFocus, optionListKey = "bodypart_focus",
            optionList = types.flexibility.map { focus(it.name, it.bodypartFocus, it.programOptions) }
        )
        // Each cardio machine is keyed by its selectedEquipment value. Its programs are leaves,
        // carrying a name, a program ident and a stream id but no option list of their own.
        val cardio = BuilderItem(
            nameKey = LocalizationKey.CustomizerTypeCardio, key = "cardio",
            optionListTitleKey = LocalizationKey.CustomizerSectionEquipment, optionListKey = "selected_equipment",
            optionList = types.cardio.map { machine ->
                BuilderItem(
                    name = machine.name, key = machine.selectedEquipment,
                    optionListTitleKey = LocalizationKey.CustomizerSectionProgram, optionListKey = "program_options",
                    optionList = machine.programOptions.map { BuilderItem(name = it.name, key = it.programIdent, streamId = it.streamId) }
                )
            }
        )
        // The root item has no name or key. Its option list is the three types in this fixed
        // order: strength, flexibility, cardio.
        val workoutType = BuilderItem(
            optionListTitleKey = LocalizationKey.CustomizerSectionType, optionListKey = "workout_type",
            optionList = listOf(strength, flexibility, cardio)
        )
        return SmartBuilderConfig(listOf(workoutType), input.duration, input.intensity, input.positions)
    }

    /**
     * Each program under a body focus gets its equipment list, or a null list when the remote
     * program has no equipment options.
     */
    private fun focus(name: String, key: String, programs: List<ProgramOption>) = BuilderItem(
        name = name, key = key,
        optionListTitleKey = LocalizationKey.CustomizerSectionProgram, optionListKey = "program_options",
        optionList = programs.map { program ->
            BuilderItem(
                name = program.name, key = program.programIdent, streamId = program.streamId,
                optionListTitleKey = LocalizationKey.CustomizerSectionEquipment, optionListKey = "equipment_options",
                optionList = program.equipmentOptions?.map {
                    // Equipment keys are the remote values turned into strings. Each item starts
                    // from the remote selection flag and allows several selections at once. For
                    // example, value 3 becomes key "3".
                    BuilderItem(name = it.label, key = it.value.toString(), isSelected = it.isSelected, allowMultipleSelection = true)
                }
            )
        }
    )
}
