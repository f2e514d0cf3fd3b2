/*
 * Rebuilds a zzbe from a SafeParcelable Parcel with three string fields and a nested zzc at id 4,
 * placing them in members a, b, i and p. Unknown ids are skipped, and the end check runs before
 * the object is filled.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbe;
import com.google.android.gms.pay.zzc;

public final class StringsAndFeatureCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        zzc feature = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                firstText = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 2) {
                secondText = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 3) {
                thirdText = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 4) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                feature = SafeParcelReader.createParcelable(parcel, readInt, zzc.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        zzbe stringsAndFeature = new zzbe(0);
        stringsAndFeature.a = firstText;
        stringsAndFeature.b = secondText;
        stringsAndFeature.i = thirdText;
        stringsAndFeature.p = feature;
        return stringsAndFeature;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzbe[i];
    }
}
