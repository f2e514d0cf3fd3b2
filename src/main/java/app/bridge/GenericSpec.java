/*
 * Marker interface that adds nothing to ApiResult beyond fixing its type.
 */
package app.bridge;

public interface GenericSpec<T> extends ApiResult<T>
{
}
