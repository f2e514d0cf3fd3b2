/*
 * Specializes Converter to turn a list of T into a list of R.
 */
package mapping.convert;

import java.util.List;

public interface ListConverter<T, R> extends Converter<List<? extends T>, List<? extends R>> {
}
