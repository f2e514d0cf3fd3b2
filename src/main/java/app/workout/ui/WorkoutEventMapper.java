/*
 * Static converters that turn the engine's workout-completed and workout-started tracking events
 * into this module's event objects. Each one reads the event's properties and passes them
 * positionally to the target constructor, so the order of the getters must match that
 * constructor's parameter order. The two share their first ten fields, from workout name through
 * workout tags, and differ only in the fields that come after.
 */
package app.workout.ui;

import com.quanebex.userapp.modules.oblania.WorkoutCompletedEvent;
import com.quanebex.userapp.modules.oblania.WorkoutStartedEvent;
import com.norvorio.programenginesdk.data.model.local.TrackingEvent;

public final class WorkoutEventMapper {

    /**
     * After the shared workout fields, passes completed seconds and minutes, program id and name,
     * average heart rate and calories burned, sixteen values in all. getProperties() is called
     * again for every field, so a null properties object throws NullPointerException on the first
     * getter.
     */
    public static final WorkoutCompletedEvent toWorkoutCompletedEvent(TrackingEvent.WorkoutCompleted workoutCompleted) {
        return new WorkoutCompletedEvent(
                workoutCompleted.getProperties().getWorkoutName(),
                workoutCompleted.getProperties().getWorkoutId(),
                workoutCompleted.getProperties().getWorkoutType(),
                workoutCompleted.getProperties().getWorkoutBodyPart(),
                workoutCompleted.getProperties().getWorkoutEquipment(),
                workoutCompleted.getProperties().getWorkoutLocation(),
                workoutCompleted.getProperties().getWorkoutDuration(),
                workoutCompleted.getProperties().getWorkoutIntensity(),
                workoutCompleted.getProperties().getWorkoutPublisher(),
                workoutCompleted.getProperties().getWorkoutTags(),
                workoutCompleted.getProperties().getCompletedSeconds(),
                workoutCompleted.getProperties().getCompletedMinutes(),
                workoutCompleted.getProperties().getProgramId(),
                workoutCompleted.getProperties().getProgramName(),
                workoutCompleted.getProperties().getAverageHeartRate(),
                workoutCompleted.getProperties().getCaloriesBurned()
        );
    }

    /**
     * After the ten shared fields, passes program id and name, assignment id, the video and
     * started flags, task and stream ids, and the workout source, eighteen values in all. No
     * completion time, heart rate or calories are carried, and a null properties object throws
     * NullPointerException on the first getter.
     */
    public static final WorkoutStartedEvent toWorkoutStartedEvent(TrackingEvent.WorkoutStarted workoutStarted) {
        return new WorkoutStartedEvent(
                workoutStarted.getProperties().getWorkoutName(),
                workoutStarted.getProperties().getWorkoutId(),
                workoutStarted.getProperties().getWorkoutType(),
                workoutStarted.getProperties().getWorkoutBodyPart(),
                workoutStarted.getProperties().getWorkoutEquipment(),
                workoutStarted.getProperties().getWorkoutLocation(),
                workoutStarted.getProperties().getWorkoutDuration(),
                workoutStarted.getProperties().getWorkoutIntensity(),
                workoutStarted.getProperties().getWorkoutPublisher(),
                workoutStarted.getProperties().getWorkoutTags(),
                workoutStarted.getProperties().getProgramId(),
                workoutStarted.getProperties().getProgramName(),
                workoutStarted.getProperties().getAssignmentId(),
                workoutStarted.getProperties().getHasVideo(),
                workoutStarted.getProperties().isStarted(),
                workoutStarted.getProperties().getTaskId(),
                workoutStarted.getProperties().getStreamId(),
                workoutStarted.getProperties().getWorkoutSource()
        );
    }
}
