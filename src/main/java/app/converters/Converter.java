/*
 * Generic contract that turns a T into a V with a ConversionContext.
 */
package app.converters;

import conversion.ConversionContext;

public interface Converter<T, V> {
    public abstract V convert(T t, ConversionContext conversionContext);
}
