/*
 * Empty generic interface over two type parameters, declaring no methods.
 */
package app.callback;

public interface Pair2<T1, T2> {
}
