/*
 * Consumes one value and, unlike java.util.function.Consumer, may throw checked exceptions.
 */
package app.callback;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
