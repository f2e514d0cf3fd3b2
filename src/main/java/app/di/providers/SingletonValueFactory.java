package app.di.providers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class SingletonValueFactory {
  /**
   * Returns the shared IO dispatcher, passed through the null check before being returned.
   */
  public static CoroutineDispatcher provideSingletonValue() {
    CoroutineDispatcher value = Dispatchers.getIO();
    dagger.internal.Preconditions.checkNotNullFromProvides(value);
    return value;
  }
}
