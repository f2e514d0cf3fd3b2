/*
 * Mirrors a view's lifecycle onto a remote map view, with getView returning the wrapped view and
 * getMapAsync taking a ready callback; MapLifecycleProxy implements it.
 */
package maps.delegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import maps.dynamic.IWrappedObject;
import maps.listener.MapReadyCallback;

public interface IMapLifecycleDelegate extends IInterface {
  abstract void getMapAsync(MapReadyCallback callback) throws RemoteException;

  abstract IWrappedObject getView() throws RemoteException;

  abstract void onResume() throws RemoteException;

  abstract void onPause() throws RemoteException;

  abstract void onStart() throws RemoteException;

  abstract void onStop() throws RemoteException;

  /**
   * The proxy may refill this same bundle from the reply.
   */
  abstract void onSaveInstanceState(Bundle bundle)
      throws RemoteException;

  abstract void onDestroy() throws RemoteException;

  abstract void onLowMemory() throws RemoteException;
}
