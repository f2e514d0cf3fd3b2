/*
 * Maps one value to a result and may throw any checked exception.
 */
package app.callback;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
