/*
 * Rebuilds a zzk from a SafeParcelable Parcel whose only known field, id 1, is an int stored in
 * member a. Other ids are skipped, and a missing field leaves 0.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzk;

public final class IntHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the 16-bit field id. For example, a header of 0x00040001 gives
            // id 1 and is read as the int.
            if (((char) readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        zzk intHolder = new zzk(0);
        intHolder.a = i;
        return intHolder;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzk[i];
    }
}
