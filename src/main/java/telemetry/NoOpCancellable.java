/*
 * Shared Cancellable whose start and cancel calls do nothing, usable wherever one is required.
 */
package telemetry;

public final class NoOpCancellable implements Cancellable {

    public static final NoOpCancellable INSTANCE = new NoOpCancellable();

    @Override
    public void start() {
    }

    @Override
    public void cancel() {
    }
}
