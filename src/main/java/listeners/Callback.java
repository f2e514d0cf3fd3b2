/*
 * Receives a Task<T> through its one method, onResult.
 */
package listeners;

public interface Callback<T> {
    void onResult(Task<T> task);
}
