/*
 * Holds named tasks in the map given to the constructor, keyed by string; the map is stored as
 * passed, not copied.
 */
package tasks2;

import java.util.Map;

public final class TaskRegistry {
    public final Map<String, SuspendTask> tasks;

    public TaskRegistry(Map<String, SuspendTask> map) {
        this.tasks = map;
    }
}
