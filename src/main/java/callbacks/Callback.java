/*
 * Generic type whose nested Handler receives a CallbackResult of type T.
 */
package callbacks;

public interface Callback<T> {
    interface Handler<T> {
        void receive(CallbackResult<T> result);
    }
}
