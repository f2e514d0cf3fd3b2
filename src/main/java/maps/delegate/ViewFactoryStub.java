/*
 * Answers info-window requests on the server side by casting itself to InfoWindowAdapterBinder:
 * code 1 asks its adapter for the whole window, code 2 for just the contents. Each request carries
 * a marker binder, which is wrapped as a MapMarker for the adapter, and the returned ComposeView
 * goes back wrapped in a WrappedObject.
 */
package maps.delegate;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.compose.ui.platform.ComposeView;

import maps.dynamic.WrappedObject;
import maps.internal.BinderStubBase;
import maps.internal.IMarkerDelegate;
import maps.internal.MarkerDelegateStub;
import maps.internal.ParcelHelper;
import maps.listener.InfoWindowAdapterBinder;
import maps.model.MapMarker;

public abstract class ViewFactoryStub extends BinderStubBase {
  @Override
  public final boolean dispatchTransaction(int opcode, Parcel in, Parcel out) throws RemoteException {
    IMarkerDelegate marker;
    ComposeView view;
    switch (opcode) {
      case 1:
        marker = MarkerDelegateStub.asInterface(in.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(in);
        view =
          ((InfoWindowAdapterBinder) this).adapter.getInfoWindow(new MapMarker(marker));
        // The status is written before the result, which is the order binder replies are read in.
        out.writeNoException();
        ParcelHelper.writeStrongInterface(out, new WrappedObject<>(view));
        return true;
      case 2:
        marker = MarkerDelegateStub.asInterface(in.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(in);
        view =
          ((InfoWindowAdapterBinder) this).adapter.getInfoContents(new MapMarker(marker));
        out.writeNoException();
        ParcelHelper.writeStrongInterface(out, new WrappedObject<>(view));
        return true;
      default:
        return false;
      }
    }

  public ViewFactoryStub(String descriptor) {
    super(descriptor);
  }
}
