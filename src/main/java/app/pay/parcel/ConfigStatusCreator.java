/*
 * Rebuilds a zzdd from a SafeParcelable Parcel with six numbered fields: an int, a boolean, two
 * strings, and two nested parcelables read by the zzcv and zzbe creators. Each value is held in a
 * local until the end check passes. The values are then copied into members a, b, i, p, q and s in
 * id order.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbe;
import com.google.android.gms.pay.zzcv;
import com.google.android.gms.pay.zzdd;

public final class ConfigStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults, so the object gets 0, false or null
        // instead of failing.
        int i = 0;
        boolean flag = false;
        String firstText = null;
        String secondText = null;
        zzcv statusDetails = null;
        zzbe stringsAndFeature = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The switch is on the low 16 bits of the header. readInt, readBoolean and
            // createString take the same header to find the value's encoded size.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    flag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    firstText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    secondText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    statusDetails = SafeParcelReader.createParcelable(parcel, readInt, zzcv.CREATOR);
                    break;
                case 6:
                    stringsAndFeature = SafeParcelReader.createParcelable(parcel, readInt, zzbe.CREATOR);
                    break;
                default:
                    // Skipping by size keeps the parcel position aligned on the next header when
                    // an id this creator does not know is present.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // This runs only after the loop, so a parse error throws before any zzdd is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        zzdd configStatus = new zzdd(0);
        configStatus.a = i;
        configStatus.b = flag;
        configStatus.i = firstText;
        configStatus.p = secondText;
        configStatus.q = statusDetails;
        configStatus.s = stringsAndFeature;
        return configStatus;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzdd[i];
    }
}
