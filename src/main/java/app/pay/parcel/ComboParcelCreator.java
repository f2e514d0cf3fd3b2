/*
 * Rebuilds a zzch from a parcel by reading headers in a loop until the data position reaches the
 * bound returned by SafeParcelReader.s, then copying the collected values into a fresh zzch(0).
 * Field 1 is a nested zzcj, and fields 2 and 3 are strings.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzch;
import com.google.android.gms.pay.zzcj;

public final class ComboParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        zzcj flag = null;
        String name = null;
        String tag = null;
        int end = SafeParcelReader.s(parcel);

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits, so a header of 0x00020003 selects case 3.
            final char c = (char)header;
            switch (c) {
                default: {
                    SafeParcelReader.r(parcel, header);
                    break;
                }
                case 3: {
                    tag = SafeParcelReader.f(parcel, header);
                    break;
                }
                case 2: {
                    name = SafeParcelReader.f(parcel, header);
                    break;
                }
                case 1: {
                    flag = SafeParcelReader.e(parcel, header, zzcj.CREATOR);
                    break;
                }
            }
        }

        SafeParcelReader.i(parcel, end);
        // A field absent from the parcel stays null, and a repeated id keeps only its last value.
        final zzch comboParcel = new zzch(0);
        comboParcel.a = flag;
        comboParcel.b = name;
        comboParcel.i = tag;
        return comboParcel;
    }

    @Override
    public final Object[] newArray(final int n) {
        return (Object[])new zzch[n];
    }
}
