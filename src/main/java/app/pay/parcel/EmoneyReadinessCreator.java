/*
 * Reads the SafeParcelable form of EmoneyReadiness. Field 1 is an int and every other id is
 * skipped. After the end check, the value goes to the EmoneyReadiness constructor, or 0 if the
 * field was absent.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.EmoneyReadiness;

public final class EmoneyReadinessCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmoneyReadiness(i);
    }
    
    @Override
    public final Object[] newArray(int i) {
        // A negative size throws NegativeArraySizeException, and the entries of the new array
        // start null.
        return new EmoneyReadiness[i];
    }
}
