/*
 * Rebuilds a zza from a SafeParcelable Parcel with three string fields, ids 1 to 3, copied to
 * members a, b and i after the end check. Any other id is skipped, and missing strings stay null.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zza;

public final class ThreeStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits select the field. For example, a header of 0x00100002 has id 2,
            // so it fills secondText.
            char c = (char) readInt;
            if (c == 1) {
                firstText = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 2) {
                secondText = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                thirdText = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        zza threeStrings = new zza(0);
        threeStrings.a = firstText;
        threeStrings.b = secondText;
        threeStrings.i = thirdText;
        return threeStrings;
    }
    
    @Override
    public final Object[] newArray(int i) {
        // A negative size throws NegativeArraySizeException, and the entries of the new array
        // start null.
        return new zza[i];
    }
}
