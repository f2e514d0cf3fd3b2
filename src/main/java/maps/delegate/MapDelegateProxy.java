/*
 * Sends each IGoogleMapDelegate call to a remote map as one binder transaction. Every method gets
 * a request Parcel from obtainRequest, writes its arguments in a fixed order and sends it under a
 * fixed code. Methods without a result go through transactAndRecycle; those with one use
 * transactForReply, read the reply, then recycle it. Each method's code and argument order must
 * match what the remote side reads, and the class keeps no state beyond what its constructor hands
 * to BinderProxyBase.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import maps.dynamic.IWrappedObject;
import maps.internal.BinderProxyBase;
import maps.internal.IMarkerDelegate;
import maps.internal.MarkerDelegateStub;
import maps.internal.ParcelHelper;
import maps.listener.AnimationCallback;
import maps.listener.CameraIdleCallback;
import maps.listener.CameraMoveCallback;
import maps.listener.CameraMoveCanceledCallback;
import maps.listener.CameraMoveStartedCallback;
import maps.listener.CircleClickCallback;
import maps.listener.GroundOverlayClickCallback;
import maps.listener.IndoorStateChangeCallback;
import maps.listener.InfoWindowAdapterBinder;
import maps.listener.InfoWindowClickCallback;
import maps.listener.InfoWindowCloseCallback;
import maps.listener.InfoWindowLongClickCallback;
import maps.listener.LocationSourceBinder;
import maps.listener.MapClickCallback;
import maps.listener.MapLoadedCallback;
import maps.listener.MapLongClickCallback;
import maps.listener.MarkerClickCallback;
import maps.listener.MarkerDragCallback;
import maps.listener.MyLocationButtonClickCallback;
import maps.listener.MyLocationChangeCallback;
import maps.listener.MyLocationClickCallback;
import maps.listener.PoiClickCallback;
import maps.listener.PolygonClickCallback;

public final class MapDelegateProxy extends BinderProxyBase implements IGoogleMapDelegate {

  @Override
  public final IMarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeParcelable(in, markerOptions);
    // Code 11 expects a reply; the marker arrives as a binder, which
    // MarkerDelegateStub.asInterface turns into a delegate.
    Parcel out = transactForReply(in, 11);
    IMarkerDelegate marker = MarkerDelegateStub.asInterface(out.readStrongBinder());
    // Recycling happens only after the binder is read, because a recycled parcel goes back to the
    // pool and may be reused.
    out.recycle();
    return marker;
  }

  @Override
  public final void clear() throws RemoteException {
    // Codes with no arguments, like 14 here and 8 in stopAnimation, send just the request that
    // obtainRequest prepared.
    transactAndRecycle(obtainRequest(), 14);
  }

  @Override
  public final void setMaxZoomPreference(float maxZoom) throws RemoteException {
    Parcel in = obtainRequest();
    // The float is sent unchecked, so a max below the current min is not caught here.
    in.writeFloat(maxZoom);
    transactAndRecycle(in, 92);
  }

  @Override
  public final void setMapType(int mapType) throws RemoteException {
    Parcel in = obtainRequest();
    // The map type int is sent unchecked; no value is rejected on this side.
    in.writeInt(mapType);
    transactAndRecycle(in, 16);
  }

  @Override
  public final boolean setMapStyle(MapStyleOptions mapStyleOptions) throws RemoteException {
    Parcel in = obtainRequest();
    // The style goes as Parcelable data and, unlike setMapType, the call waits for a reply under
    // code 91.
    ParcelHelper.writeParcelable(in, mapStyleOptions);
    Parcel out = transactForReply(in, 91);
    // A reply int of 0 means false and any other value means true, e.g. 1 gives true.
    boolean styled = out.readInt() != 0;
    out.recycle();
    return styled;
  }

  @Override
  public final void setMyLocationEnabled(boolean enabled) throws RemoteException {
    Parcel in = obtainRequest();
    int marker = ParcelHelper.INIT_MARKER;
    // Booleans travel as ints, 1 for true and 0 for false, matching the readInt() != 0 decoding
    // used for replies.
    in.writeInt(enabled ? 1 : 0);
    transactAndRecycle(in, 41);
  }

  @Override
  public final boolean setIndoorEnabled(boolean enabled) throws RemoteException {
    Parcel in = obtainRequest();
    int marker = ParcelHelper.INIT_MARKER;
    in.writeInt(enabled ? 1 : 0);
    // Unlike the other boolean setters, code 20 waits for a reply and returns its decoded flag.
    Parcel out = transactForReply(in, 20);
    boolean result = out.readInt() != 0;
    out.recycle();
    return result;
  }

  @Override
  public final void setBuildingsEnabled(boolean enabled) throws RemoteException {
    Parcel in = obtainRequest();
    int marker = ParcelHelper.INIT_MARKER;
    in.writeInt(enabled ? 1 : 0);
    transactAndRecycle(in, 18);
  }

  @Override
  public final void setContentDescription(String description) throws RemoteException {
    Parcel in = obtainRequest();
    // Parcel.writeString accepts null, so a null description is sent as null rather than failing
    // here.
    in.writeString(description);
    transactAndRecycle(in, 61);
  }

  @Override
  public final void setPadding(int left, int top, int right, int bottom)
      throws RemoteException {
    Parcel in = obtainRequest();
    // The four ints must stay in left, top, right, bottom order; swapping two still compiles but
    // moves the padding to another edge.
    in.writeInt(left);
    in.writeInt(top);
    in.writeInt(right);
    in.writeInt(bottom);
    transactAndRecycle(in, 39);
  }

  @Override
  public final void moveCamera(IWrappedObject update) throws RemoteException {
    Parcel in = obtainRequest();
    // moveCamera and the two animate calls all write the update first, under codes 4, 6 and 7.
    ParcelHelper.writeStrongInterface(in, update);
    transactAndRecycle(in, 4);
  }

  @Override
  public final void animateCameraWithCallback(IWrappedObject update, AnimationCallback callback)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, update);
    // The callback follows the update in the parcel; the remote side reads them in that order.
    ParcelHelper.writeStrongInterface(in, callback);
    transactAndRecycle(in, 6);
  }

  @Override
  public final void animateCameraWithDuration(IWrappedObject update, int durationMs,
      AnimationCallback callback) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, update);
    // The duration sits between the two objects, e.g. update, then 500, then callback; moving it
    // shifts every read after it.
    in.writeInt(durationMs);
    ParcelHelper.writeStrongInterface(in, callback);
    transactAndRecycle(in, 7);
  }

  @Override
  public final void stopAnimation() throws RemoteException {
    transactAndRecycle(obtainRequest(), 8);
  }

  @Override
  public final CameraPosition getCameraPosition() throws RemoteException {
    // Sends an empty request under code 1 and decodes the reply with CameraPosition.CREATOR.
    Parcel out = transactForReply(obtainRequest(), 1);
    CameraPosition position = (CameraPosition) ParcelHelper.createParcelable(out, CameraPosition.CREATOR);
    out.recycle();
    return position;
  }

  @Override
  public final void setOnCameraChangeListener(InfoWindowAdapterBinder listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    // Every listener setter repeats this shape: one object written, one fixed code and no reply
    // read. The code alone picks the remote setter.
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 33);
  }

  @Override
  public final void setOnMapClickListener(MapClickCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    // Click uses 87 and long click 86; exchanging the codes would register each listener for the
    // other event.
    transactAndRecycle(in, 87);
  }

  @Override
  public final void setOnMapLongClickListener(MapLongClickCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 86);
  }

  @Override
  public final void setOnMapLoadedCallback(MapLoadedCallback callback) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, callback);
    transactAndRecycle(in, 42);
  }

  @Override
  public final void setOnMarkerClickListener(MarkerClickCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 32);
  }

  @Override
  public final void setOnMarkerDragListener(MarkerDragCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    // Codes are not sequential, e.g. 107 here next to 32 for marker clicks, so each must be copied
    // exactly rather than inferred.
    transactAndRecycle(in, 107);
  }

  @Override
  public final void setOnInfoWindowClickListener(InfoWindowClickCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    // Info window click, long click and close use 80, 85 and 98.
    transactAndRecycle(in, 80);
  }

  @Override
  public final void setOnInfoWindowLongClickListener(InfoWindowLongClickCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 85);
  }

  @Override
  public final void setOnInfoWindowCloseListener(InfoWindowCloseCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 98);
  }

  @Override
  public final void setOnCameraMoveStartedListener(
      CameraMoveStartedCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    // The camera move events use 31 for started, 29 for moving, 30 for idle and 97 for canceled.
    transactAndRecycle(in, 31);
  }

  @Override
  public final void setOnCameraMoveListener(CameraMoveCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 29);
  }

  @Override
  public final void setOnCameraIdleListener(CameraIdleCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 30);
  }

  @Override
  public final void setOnCameraMoveCanceledListener(CameraMoveCanceledCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 97);
  }

  @Override
  public final void setOnCircleClickListener(CircleClickCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 83);
  }

  @Override
  public final void setOnGroundOverlayClickListener(
      GroundOverlayClickCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 99);
  }

  @Override
  public final void setOnPolygonClickListener(PolygonClickCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 28);
  }

  @Override
  public final void setOnPolylineClickListener(LocationSourceBinder listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 24);
  }

  @Override
  public final void setOnPoiClickListener(PoiClickCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 96);
  }

  @Override
  public final void setOnMyLocationChangeListener(
      MyLocationChangeCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 37);
  }

  @Override
  public final void setOnMyLocationButtonClickListener(MyLocationButtonClickCallback listener) throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 84);
  }

  @Override
  public final void setOnMyLocationClickListener(MyLocationClickCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 45);
  }

  @Override
  public final void setTrafficEnabled(boolean enabled) throws RemoteException {
    Parcel in = obtainRequest();
    int marker = ParcelHelper.INIT_MARKER;
    // Encodes the flag as an int like the other boolean setters, under code 22.
    in.writeInt(enabled ? 1 : 0);
    transactAndRecycle(in, 22);
  }

  @Override
  public final void setOnIndoorStateChangeListener(IndoorStateChangeCallback listener)
      throws RemoteException {
    Parcel in = obtainRequest();
    ParcelHelper.writeStrongInterface(in, listener);
    transactAndRecycle(in, 89);
  }

  @Override
  public final void setMinZoomPreference(float minPref) throws RemoteException {
    Parcel in = obtainRequest();
    in.writeFloat(minPref);
    // Min and max zoom use the neighbouring codes 93 and 92; each float is sent unchecked.
    transactAndRecycle(in, 93);
  }

  @Override
  public final void setLatLngBoundsForCameraTarget(
      LatLngBounds bounds) throws RemoteException {
    Parcel in = obtainRequest();
    // The bounds are written as Parcelable data under code 95.
    ParcelHelper.writeParcelable(in, bounds);
    transactAndRecycle(in, 95);
  }

  @Override
  public final IUiSettingsDelegate getUISettings()
      throws RemoteException {
    IUiSettingsDelegate settings;
    Parcel out = transactForReply(obtainRequest(), 25);
    // The settings delegate arrives as a binder; a null binder yields null instead of a proxy.
    IBinder binder = out.readStrongBinder();
    if (binder == null) {
      settings = null;
    } else {
      // queryLocalInterface returns the object itself when the binder belongs to this process
      // under that descriptor, so calls skip parceling; otherwise a UiSettingsProxy wraps the
      // binder.
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      if (iInterface instanceof IUiSettingsDelegate) {
        settings = (IUiSettingsDelegate) iInterface;
      } else {
        settings = new UiSettingsProxy(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
      }
    }
    // The reply is recycled only after the binder is read; the returned settings keep the binder,
    // not the parcel.
    out.recycle();
    return settings;
  }

  public MapDelegateProxy(IBinder iObj, String descriptor) {
    // Binder and descriptor go to BinderProxyBase; this class sets no fields of its own.
    super(iObj, descriptor);
  }
}
