/*
 * Remote-call factory that turns a target LatLng or a full CameraPosition into an IWrappedObject,
 * the update type that IGoogleMapDelegate's camera methods take.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import maps.dynamic.IWrappedObject;

public interface ICameraUpdateDelegate extends IInterface {
  abstract IWrappedObject newLatLng(LatLng latLng) throws RemoteException;

  abstract IWrappedObject newCameraPosition(CameraPosition position) throws RemoteException;
}
