package mapping.convert;

/**
 * [T] to [R] mapper
 */
public interface Converter<T, R> {
    /**
     * Implementations here expect a non-null input and dereference it directly.
     */
    public R convert(final T object);
}
