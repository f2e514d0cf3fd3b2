package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base class for server-side {@link android.os.Binder}s. */
public class BinderStub extends Binder implements IInterface {
  /**
   * The stub is itself the binder.
   */
  @Override
  public IBinder asBinder() {
    return this;
  }
}
