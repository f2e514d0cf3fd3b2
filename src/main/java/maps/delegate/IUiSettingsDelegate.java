/*
 * Remote-call switches for map UI: zoom controls, compass, location button, each gesture kind,
 * buildings and indoor maps. IGoogleMapDelegate.getUISettings returns an instance, which in
 * MapDelegateProxy is either a same-process object or a UiSettingsProxy.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

/** A set of properties which can be used to control UI features for the map. */
public interface IUiSettingsDelegate extends IInterface {

  abstract void setZoomControlsEnabled(boolean enabled) throws RemoteException;

  abstract void setCompassEnabled(boolean enabled) throws RemoteException;

  abstract void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

  abstract void setScrollGesturesEnabled(boolean enabled) throws RemoteException;

  abstract void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

  abstract void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

  abstract void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

  abstract void setAllGesturesEnabled(boolean enabled) throws RemoteException;

  /**
   * These share names with IGoogleMapDelegate's setters, but here setIndoorEnabled returns
   * nothing.
   */
  abstract void setBuildingsEnabled(boolean enabled) throws RemoteException;

  abstract void setIndoorEnabled(boolean enabled) throws RemoteException;
}
