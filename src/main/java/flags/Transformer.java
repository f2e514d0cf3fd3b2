/*
 * Builds a value of type T from a ClientConfig through apply2.
 */
package flags;

public interface Transformer<T> {
    T apply2(ClientConfig config);
}
