/*
 * One step of a multiply-and-add hash. For value 5, accumulated 0 and multiplier 31, the step
 * gives (0 + 5) * 31 = 155, wrapping on int overflow. accumulate performs the same step.
 */
package app.bridge;

public final class IntHashHelper {
    private IntHashHelper() {
    }

    public static int hashStep(int value, int accumulated, int multiplier) {
        return (accumulated + Integer.hashCode(value)) * multiplier;
    }

    public static int accumulate(int value, int accumulated, int multiplier) {
        return hashStep(value, accumulated, multiplier);
    }
}
