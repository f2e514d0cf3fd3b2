/*
 * Binder stub dispatch: code 1 replies with the interface from zzd(), code 2 replies with the int
 * field d, and any other code returns false. Both replies write the no-exception header first, and
 * both cast this to n_2, so subclasses must be of that type.
 */
package app.gms.support;

import android.os.Parcel;
import android.os.RemoteException;

import ipc.BaseStub;
import wrappers.RemoteObject;

public abstract class ServiceCallbackStub extends BaseStub implements WrappedDataSource {
   public ServiceCallbackStub(String descriptor) {
      super(descriptor);
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
      if (code != 1) {
         if (code != 2) {
            return false;
         } else {
            com.google.android.gms.common.n_2 source = (com.google.android.gms.common.n_2)this;
            reply.writeNoException();
            reply.writeInt(source.d);
         }
      } else {
         RemoteObject wrapper = ((com.google.android.gms.common.n_2)this).zzd();
         reply.writeNoException();
         ipc.ParcelUtils.writeInterface(reply, wrapper);
      }

      return true;
   }
}
