/*
 * Rebuilds a zzbr from a parcel that holds an int id as field 1 and a string as field 2, reading
 * headers until the data position reaches the bound from SafeParcelReader.s.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbr;

public final class TextHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        String text = null;
        int id = 0;

        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Only the low 16 bits of the header pick the case, so a header of 0x00080002 reads
            // the text.
            final char c = (char)header;
            switch (c) {
                case 2: {
                    text = SafeParcelReader.f(parcel, header);
                    break;
                }
                case 1: {
                    id = SafeParcelReader.n(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.r(parcel, header);
                    break;
                }
            }
        }

        SafeParcelReader.i(parcel, end);
        // A missing field 1 leaves id at 0, and a missing field 2 leaves text null.
        final zzbr contentPart = new zzbr(0);
        contentPart.a = id;
        contentPart.b = text;
        return (Object)contentPart;
    }

    @Override
    public final Object[] newArray(final int n) {
        return (Object[])new zzbr[n];
    }
}
