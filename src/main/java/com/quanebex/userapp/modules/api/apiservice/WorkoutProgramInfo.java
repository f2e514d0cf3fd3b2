/*
 * Immutable description of a workout program: two integer identifiers, a language string and an
 * override workout name. All four are set once in the constructor and read back through getters.
 */
package com.quanebex.userapp.modules.api.apiservice;

public final class WorkoutProgramInfo {
    public static final int $stable = 0;

    /**
     * Both ids are stored without range checks, so zero or negative values pass through unchanged.
     */
    private final int programEngineId;
    private final int trainingWorkoutId;
    private final String language;
    private final String overrideWorkoutName;

    public WorkoutProgramInfo(int programEngineId, int trainingWorkoutId, String language, String overrideWorkoutName) {
        this.programEngineId = programEngineId;
        this.trainingWorkoutId = trainingWorkoutId;
        this.language = language;
        this.overrideWorkoutName = overrideWorkoutName;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getOverrideWorkoutName() {
        return this.overrideWorkoutName;
    }

    public final int getProgramEngineId() {
        return this.programEngineId;
    }

    public final int getTrainingWorkoutId() {
        return this.trainingWorkoutId;
    }

}
