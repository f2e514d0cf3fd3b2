/*
 * Animation read by play time in nanoseconds; hasFinishedAt is true once that time reaches
 * getDurationNanos.
 */
package app.bridge;

public interface VectorAnimation<T, V extends AnimationVector>
{
    boolean isFinished();
    
    long getDurationNanos();
    
    TwoWayConverter<T, V> getTypeConverter();
    
    V getVelocityAt(final long p0);
    
    default boolean hasFinishedAt(final long n) {
        return n >= this.getDurationNanos();
    }
    
    T getValueAt(final long p0);
    
    T getTargetValue();
}
