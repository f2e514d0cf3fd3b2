/*
 * Rebuilds a zzas from a SafeParcelable Parcel holding two string fields, ids 1 and 2, stored in
 * members a and b. Other ids are skipped, and the end position is checked before the object is
 * built.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzas;

public final class SimpleStringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                firstText = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                secondText = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        zzas stringPair = new zzas(0);
        stringPair.a = firstText;
        stringPair.b = secondText;
        return stringPair;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzas[i];
    }
}
