/*
 * Rebuilds a zzi from a SafeParcelable Parcel whose fields 1, 2 and 3 are nested parcelables, read
 * by the CREATOR of zzk, zzcl and zzcf. Other ids are skipped and the end position is checked. The
 * three results then go into members a, b and i.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzcf;
import com.google.android.gms.pay.zzcl;
import com.google.android.gms.pay.zzi;
import com.google.android.gms.pay.zzk;

public final class CardSelectionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzk intHolder = null;
        zzcl secondItem = null;
        zzcf thirdItem = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                intHolder = SafeParcelReader.createParcelable(parcel, readInt, zzk.CREATOR);
            } else if (c == 2) {
                secondItem = SafeParcelReader.createParcelable(parcel, readInt, zzcl.CREATOR);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                thirdItem = SafeParcelReader.createParcelable(parcel, readInt, zzcf.CREATOR);
            }
        }
        // ensureAtEnd throws a parse exception when the loop stopped anywhere other than the end
        // taken from the header, for example after a field whose size ran past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        zzi cardSelection = new zzi(0);
        cardSelection.a = intHolder;
        cardSelection.b = secondItem;
        cardSelection.i = thirdItem;
        return cardSelection;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzi[i];
    }
}
