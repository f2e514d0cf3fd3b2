/*
 * Wraps an IBinder and returns it from asBinder, so the wrapper can be used wherever an IInterface
 * is needed.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/** Client-side wrapper around {@link android.os.Binder}s. */
public class BinderProxy implements IInterface {
  public final IBinder binder;

  public BinderProxy(IBinder binder) {
    super();
    this.binder = binder;
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }
}
