package app.data.mapper;


import java.util.ArrayList;
import java.util.List;


/**
 * Maps a list of one object type to another type. It allows for the transformation
 * of each item in the list from Type I to Type O.
 *
 * @param <I> The input type of the mapper.
 * @param <O> The output type of the mapper.
 *
 * Used by other Mappers who have lists of the source/target data models.
 *
 * @param _mapper The Mapper instance used to map each item in the list.
 */
public final class ListItemMapper<I, O> implements ListMapper<I, O> {
  public final Mapper<I, O> _mapper;

  public ListItemMapper(Mapper<I, O> mapper) {
    _mapper = mapper;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final List<O> transform(List<? extends I> list) {
    // A null input list yields a shared empty list rather than null, so callers never receive
    // null.
    List<O> output = null;

    if (list != null) {
      // The capacity is pre-sized from the input size.
      output = new ArrayList<>(list.size());

      for (I item : list) {
        // The output keeps the input order, one item per input item. Null items are passed
        // straight to the item mapper.
        output.add(_mapper.transform(item));
      }
    }

    return output != null ? output : java.util.Collections.<O>emptyList();
  }
}
