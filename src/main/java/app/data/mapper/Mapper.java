package app.data.mapper;

/**
 * Interface for data mappers, which are responsible for converting between different representations of data.
 *
 * @param <I> The input type of the mapper.
 * @param <O> The output type of the mapper.
 */
public interface Mapper<I, O> {

  /**
   * Maps an input object to an output object.
   *
   * @param input The object to be transformed by this mapper.
   * @return The transformed object.
   */
  O transform(I input);
}
