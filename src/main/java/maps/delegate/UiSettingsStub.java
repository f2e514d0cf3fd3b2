/*
 * Handles incoming transactions on the server side by casting itself to LocationSourceBinder: code
 * 1 calls its source's activate and code 2 its deactivate.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import maps.internal.BinderStubBase;
import maps.internal.ParcelHelper;
import maps.listener.LocationSourceBinder;

public abstract class UiSettingsStub extends BinderStubBase {
  @Override
  public final boolean dispatchTransaction(int opcode, Parcel in,
      Parcel out) throws RemoteException {
    switch (opcode) {
      case 1:
          IBinder binder = in.readStrongBinder();
          if (binder != null) {
            IInterface iInterface = binder.queryLocalInterface(
                "com.google.android.gms.maps.internal.IOnLocationChangeListener");
            if (iInterface instanceof IOnLocationChangeListener) {
              IOnLocationChangeListener listener = (IOnLocationChangeListener) iInterface;
            }
          }
          // Code 1 also carries a binder, which is read first; the request must be fully read
          // before activate runs.
          ParcelHelper.enforceNoDataAvail(in);
          ((LocationSourceBinder) this).source.activate();
          break;
      case 2:
          ((LocationSourceBinder) this).source.deactivate();
          break;
      default:
        // Unknown codes return false and write no reply.
        return false;
    }
    // Written only after the action returns, so an activate or deactivate that throws leaves no
    // success status.
    out.writeNoException();
    return true;
  }

  public UiSettingsStub(String descriptor) {
    super(descriptor);
  }
}
