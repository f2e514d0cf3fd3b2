package app.workout.ui;

import com.quanebex.userapp.modules.oblania.WorkoutCompletedEvent;
import com.quanebex.userapp.modules.oblania.WorkoutStartedEvent;
import com.norvorio.programenginesdk.data.model.local.TrackingEvent;

/**
 * Copies tracking event properties field for field into the app's workout events.
 */
public final class WorkoutEventMapper {

    /**
     * The argument order must match the WorkoutCompletedEvent constructor. Neighbouring values of
     * the same type, such as the completed seconds and minutes, would swap silently if misordered.
     */
    public static final WorkoutCompletedEvent toWorkoutCompletedEvent(TrackingEvent.WorkoutCompleted workoutCompleted) {
        return new WorkoutCompletedEvent(
                workoutCompleted.properties.workoutName,
                workoutCompleted.properties.workoutId,
                workoutCompleted.properties.workoutType,
                workoutCompleted.properties.workoutBodyPart,
                workoutCompleted.properties.workoutEquipment,
                workoutCompleted.properties.workoutLocation,
                workoutCompleted.properties.workoutDuration,
                workoutCompleted.properties.workoutIntensity,
                workoutCompleted.properties.workoutPublisher,
                workoutCompleted.properties.workoutTags,
                workoutCompleted.properties.completedSeconds,
                workoutCompleted.properties.completedMinutes,
                workoutCompleted.properties.programId,
                workoutCompleted.properties.programName,
                workoutCompleted.properties.averageHeartRate,
                workoutCompleted.properties.caloriesBurned
        );
    }

    /**
     * The argument order must match the WorkoutStartedEvent constructor. These properties differ
     * from the completed event: there are assignment, video, start, task, stream and source
     * fields, and no completion or heart-rate data.
     */
    public static final WorkoutStartedEvent toWorkoutStartedEvent(TrackingEvent.WorkoutStarted workoutStarted) {
        return new WorkoutStartedEvent(
                workoutStarted.properties.workoutName,
                workoutStarted.properties.workoutId,
                workoutStarted.properties.workoutType,
                workoutStarted.properties.workoutBodyPart,
                workoutStarted.properties.workoutEquipment,
                workoutStarted.properties.workoutLocation,
                workoutStarted.properties.workoutDuration,
                workoutStarted.properties.workoutIntensity,
                workoutStarted.properties.workoutPublisher,
                workoutStarted.properties.workoutTags,
                workoutStarted.properties.programId,
                workoutStarted.properties.programName,
                workoutStarted.properties.assignmentId,
                workoutStarted.properties.hasVideo,
                workoutStarted.properties.isStarted,
                workoutStarted.properties.taskId,
                workoutStarted.properties.streamId,
                workoutStarted.properties.workoutSource
        );
    }
}
