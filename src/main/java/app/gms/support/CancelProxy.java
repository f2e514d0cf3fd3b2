/*
 * Client-side binder proxy whose cancel() sends transaction code 2 with the data parcel from
 * obtainData as a one-way call with no reply parcel.
 */
package app.gms.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BaseProxy;

public final class CancelProxy extends BaseProxy implements Result2 {
   @Override
   public final void cancel() throws RemoteException {
      Parcel data = this.obtainData();
      try {
         this.remote.transact(2, data, (Parcel)null, 1);
      } finally {
         // Recycled in finally so the parcel is released even if transact throws.
         data.recycle();
      }
   }

   public CancelProxy(IBinder iBinder, String descriptor) {
      super(iBinder, descriptor);
   }
}
