/*
 * Lifts a single-element converter to whole lists, converting each element in order into a new
 * ArrayList. A null input list gives Kotlin's shared EmptyList instead of null, so callers need no
 * null check.
 */
package mapping.convert;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.collections.CollectionsKt;

public final class ListConverterImpl<T, R> implements ListConverter<T, R> {

    public final Converter<T, R> elementConverter;

    public ListConverterImpl(final Converter<T, R> elementConverter) {
        this.elementConverter = elementConverter;
    }

    @Override
    public List<? extends R> convert(final List<? extends T> object) {
        // converted stays null only for null input; an empty input list produces a new empty
        // ArrayList, not EmptyList.
        List<R> converted = null;
        if (object != null) {
            converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) object, 10));
            for (final T element : object) {
                // Null elements are handed to the element converter as they are.
                converted.add(this.elementConverter.convert(element));
            }
        }
        return converted != null ? converted : (List<R>) (List) EmptyList.INSTANCE;
    }
}
