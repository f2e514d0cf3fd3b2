/*
 * Sends each IMapLifecycleDelegate call to a remote map view as one binder transaction, each under
 * its own code between 3 and 13. Only getView and onSaveInstanceState read a reply; every other
 * call goes through transactAndRecycle.
 */
package maps.delegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import maps.dynamic.IWrappedObject;
import maps.internal.BinderProxyBase;
import maps.internal.ParcelHelper;
import maps.listener.MapReadyCallback;

public final class MapLifecycleProxy extends BinderProxyBase implements IMapLifecycleDelegate {

  @Override
  public final void getMapAsync(MapReadyCallback callback) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, callback);
    // Sends the callback under code 9 and returns without reading any reply.
    transactAndRecycle(in, 9);
  }

  @Override
  public final IWrappedObject getView() throws RemoteException {
    Parcel out = transactForReply(obtainRequest(), 8);
    // The reply binder becomes an IWrappedObject through its Stub's asInterface before the reply
    // is recycled.
    IWrappedObject view = IWrappedObject.Stub.asInterface(out.readStrongBinder());
    out.recycle();
    return view;
  }

  @Override
  public final void onResume() throws RemoteException {
    // The lifecycle codes are resume 3, pause 4, destroy 5, low memory 6, start 12 and stop 13.
    transactAndRecycle(obtainRequest(), 3);
  }

  @Override
  public final void onPause() throws RemoteException {
    transactAndRecycle(obtainRequest(), 4);
  }

  @Override
  public final void onStart() throws RemoteException {
    transactAndRecycle(obtainRequest(), 12);
  }

  @Override
  public final void onStop() throws RemoteException {
    transactAndRecycle(obtainRequest(), 13);
  }

  @Override
  public final void onSaveInstanceState(Bundle bundled) throws RemoteException {
    Parcel in = obtainRequest();
    // The bundle is sent as a Parcelable, and the remote's saved state is read back into it.
    ParcelHelper.writeParcelable(in, bundled);
    Parcel out = transactForReply(in, 7);
    // A 0 leaves the caller's bundle as it was; any other value refills that same bundle in place
    // from the reply.
    if (out.readInt() != 0) {
      bundled.readFromParcel(out);
    }
    out.recycle();
  }

  @Override
  public final void onDestroy() throws RemoteException {
    transactAndRecycle(obtainRequest(), 5);
  }

  @Override
  public final void onLowMemory() throws RemoteException {
    transactAndRecycle(obtainRequest(), 6);
  }

  public MapLifecycleProxy(IBinder iObj, String descriptor) {
    super(iObj, descriptor);
  }
}
