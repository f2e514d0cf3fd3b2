/*
 * Remote-call interface for a map fragment: it takes lifecycle and inflation calls with a
 * WrappedObject and hands out a new map view's lifecycle delegate, UI and camera-update delegates,
 * and an API version.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import maps.dynamic.WrappedObject;
import maps.internal.IUiDelegate;

/** An instance of this interface provides the capability to create a map view object. */
public interface IMapFragmentDelegate extends IInterface {

  abstract void onCreate(WrappedObject wrapper) throws RemoteException;

  abstract void onStart(WrappedObject wrapper) throws RemoteException;

  abstract void onInflate(WrappedObject wrapper, int versionCode) throws RemoteException;

  /**
   * The options shape the created view, and the returned delegate drives its lifecycle.
   */
  abstract IMapLifecycleDelegate createMapView(WrappedObject wrapper, GoogleMapOptions options) throws RemoteException;

  abstract IUiDelegate getUiDelegate() throws RemoteException;

  abstract int getApiVersion() throws RemoteException;

  abstract ICameraUpdateDelegate getMapDelegate() throws RemoteException;
}
