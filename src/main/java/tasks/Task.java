/*
 * Single-method contract for a unit of work that takes no arguments and returns nothing.
 */
package tasks;

public interface Task {
    void run();
}
