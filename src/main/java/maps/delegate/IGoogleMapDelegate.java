/*
 * Declares the remote map object's operations: adding markers, clearing, camera moves and
 * animations, display options, zoom and target limits, and one listener setter per map event.
 * Every method can throw RemoteException when the call to the remote side fails. MapDelegateProxy
 * implements it with one binder transaction per method, so a method added here needs a matching
 * transaction there. Camera methods take an IWrappedObject update, the type ICameraUpdateDelegate
 * produces.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import maps.dynamic.IWrappedObject;
import maps.internal.IMarkerDelegate;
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

public interface IGoogleMapDelegate extends IInterface {

    /**
     * Returns the IMarkerDelegate decoded from the remote side's reply for the new marker.
     */
    abstract IMarkerDelegate addMarker(MarkerOptions markerOptions)
    throws RemoteException;

    /**
     * Takes no arguments; what it removes is decided on the remote side.
     */
    abstract void clear() throws RemoteException;

    abstract void moveCamera(IWrappedObject update) throws RemoteException;

    /**
     * Like moveCamera but animated, with a callback object passed along.
     */
    abstract void animateCameraWithCallback(IWrappedObject update,
                                            AnimationCallback callback) throws RemoteException;

    /**
     * Adds an explicit duration in milliseconds; the proxy writes it between the update and the
     * callback.
     */
    abstract void animateCameraWithDuration(IWrappedObject update, int durationMs,
                                            AnimationCallback callback)
    throws RemoteException;

    abstract void stopAnimation() throws RemoteException;

    /**
     * Reads the camera position from the reply; there is no matching setter, because moves go
     * through update objects.
     */
    abstract CameraPosition getCameraPosition() throws RemoteException;

    abstract void setMapType(int mapType) throws RemoteException;

    /**
     * Arguments stay in left, top, right, bottom order all the way into the parcel.
     */
    abstract void setPadding(int left, int top, int right, int bottom)
    throws RemoteException;

    abstract void setTrafficEnabled(boolean traffic) throws RemoteException;

    abstract void setBuildingsEnabled(boolean enabled) throws RemoteException;

    /**
     * Unlike setBuildingsEnabled and setTrafficEnabled, this returns the remote side's answer,
     * decoded from a nonzero reply int.
     */
    abstract boolean setIndoorEnabled(boolean enabled) throws RemoteException;

    abstract void setContentDescription(String description) throws RemoteException;

    /**
     * Returns the remote answer for the style, decoded the same way: a nonzero int means true.
     */
    abstract boolean setMapStyle(MapStyleOptions mapStyleOptions)
    throws RemoteException;

    abstract void setMyLocationEnabled(boolean enabled) throws RemoteException;

    /**
     * Each setOn method registers one callback object with the remote map; this side stores no
     * reference to it.
     */
    abstract void setOnCameraChangeListener(InfoWindowAdapterBinder listener)
    throws RemoteException;

    abstract void setOnMapClickListener(MapClickCallback listener)
    throws RemoteException;

    abstract void setOnMapLongClickListener(MapLongClickCallback listener)
    throws RemoteException;

    abstract void setOnMapLoadedCallback(MapLoadedCallback callback)
    throws RemoteException;

    abstract void setOnMarkerClickListener(MarkerClickCallback listener)
    throws RemoteException;

    abstract void setOnMarkerDragListener(MarkerDragCallback listener)
    throws RemoteException;

    abstract void setOnInfoWindowClickListener(InfoWindowClickCallback listener)
    throws RemoteException;

    abstract void setOnInfoWindowLongClickListener(
        InfoWindowLongClickCallback listener)
    throws RemoteException;

    abstract void setOnInfoWindowCloseListener(
        InfoWindowCloseCallback listener)
    throws RemoteException;

    abstract void setOnCameraMoveStartedListener(
        CameraMoveStartedCallback listener)
    throws RemoteException;

    abstract void setOnCameraMoveListener(CameraMoveCallback listener)
    throws RemoteException;

    abstract void setOnCameraIdleListener(CameraIdleCallback listener)
    throws RemoteException;

    abstract void setOnCameraMoveCanceledListener(
        CameraMoveCanceledCallback listener)
    throws RemoteException;

    abstract void setOnCircleClickListener(CircleClickCallback listener)
    throws RemoteException;

    abstract void setOnGroundOverlayClickListener(
        GroundOverlayClickCallback listener)
    throws RemoteException;

    abstract void setOnPolygonClickListener(
        PolygonClickCallback listener)
    throws RemoteException;

    abstract void setOnPolylineClickListener(
        LocationSourceBinder listener)
    throws RemoteException;

    abstract void setOnPoiClickListener(
        PoiClickCallback listener)
    throws RemoteException;

    abstract void setOnMyLocationChangeListener(
        MyLocationChangeCallback listener)
        throws RemoteException;

    abstract void setOnMyLocationButtonClickListener(
        MyLocationButtonClickCallback listener)
        throws RemoteException;

    abstract void setOnMyLocationClickListener(
        MyLocationClickCallback listener)
    throws RemoteException;

    abstract void setOnIndoorStateChangeListener(
        IndoorStateChangeCallback listener) throws RemoteException;

    /**
     * Returns a separate settings delegate for UI switches, or null when the reply holds no
     * binder.
     */
    abstract IUiSettingsDelegate getUISettings() throws RemoteException;

    /**
     * Zoom limits are raw floats with no range check on this side; a min above the max is not
     * rejected here.
     */
    abstract void setMinZoomPreference(float minPreference)
    throws RemoteException;

    abstract void setMaxZoomPreference(float maxPreference)
    throws RemoteException;

    /**
     * Bounds the region the camera target may occupy.
     */
    abstract void setLatLngBoundsForCameraTarget(LatLngBounds bounds)
    throws RemoteException;
}
