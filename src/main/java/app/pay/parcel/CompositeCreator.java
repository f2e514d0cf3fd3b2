/*
 * Rebuilds a zzcf from a parcel. A loop reads one header at a time until the data position reaches
 * the bound from SafeParcelReader.s and dispatches on the header's low 16 bits. The gathered
 * values then fill a new zzcf(0). Field 1 is an int, and fields 2 and 3 are nested zzas and zzch
 * objects, each read with its own CREATOR.
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzas;
import com.google.android.gms.pay.zzcf;
import com.google.android.gms.pay.zzch;

public final class CompositeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int id = 0;
        final int end = SafeParcelReader.s(parcel);
        zzch combo = null;
        zzas entry = null;

        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            final char c = (char)header;
            switch (c) {
                default: {
                    SafeParcelReader.r(parcel, header);
                    break;
                }
                case 3: {
                    combo = SafeParcelReader.e(parcel, header, zzch.CREATOR);
                    break;
                }
                case 2: {
                    entry = SafeParcelReader.e(parcel, header, zzas.CREATOR);
                    break;
                }
                case 1: {
                    id = SafeParcelReader.n(parcel, header);
                    break;
                }
            }
        }

        SafeParcelReader.i(parcel, end);
        // Without field 1 the id stays 0, and without field 2 or 3 the matching reference stays
        // null.
        final zzcf composite = new zzcf(0);
        composite.a = id;
        composite.b = entry;
        composite.i = combo;
        return (Object)composite;
    }

    @Override
    public final Object[] newArray(final int n) {
        return (Object[])new zzcf[n];
    }
}
