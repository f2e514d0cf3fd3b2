package app.data.mapper;

import java.util.List;

/**
 * Interface for mappers that transform lists of objects from one type to another.
 *
 * @param <I> The input type of the mapper.
 * @param <O> The output type of the mapper.
 */
public interface ListMapper<I, O> extends Mapper<List<? extends I>, List<? extends O>> {}
