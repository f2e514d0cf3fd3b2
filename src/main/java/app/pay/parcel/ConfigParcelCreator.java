/*
 * Rebuilds a zzbm from a parcel of up to five fields: two strings, a boolean, a byte array and an
 * int. A loop bounded by the value of SafeParcelReader.s routes each header by its low 16 bits to
 * one local. SafeParcelReader.i then gets that bound, and the locals fill a new zzbm(0).
 */
package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbm;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte[] data = null;
        String name = null;
        String label = null;
        int end = SafeParcelReader.s(parcel);
        boolean enabled = false;
        int count = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A header whose low 16 bits are, say, 6 matches no case and goes to the default
            // branch, leaving every local untouched.
            final char c = (char)header;
            switch (c) {
                default: {
                    SafeParcelReader.r(parcel, header);
                    break;
                }
                case 5: {
                    count = SafeParcelReader.n(parcel, header);
                    break;
                }
                case 4: {
                    data = SafeParcelReader.b(parcel, header);
                    break;
                }
                case 3: {
                    enabled = SafeParcelReader.j(parcel, header);
                    break;
                }
                case 2: {
                    label = SafeParcelReader.f(parcel, header);
                    break;
                }
                case 1: {
                    name = SafeParcelReader.f(parcel, header);
                    break;
                }
            }
        }

        SafeParcelReader.i(parcel, end);
        // Unset fields keep the null, false or 0 they were given above.
        zzbm configParcel = new zzbm(0);
        configParcel.a = name;
        configParcel.b = label;
        configParcel.i = enabled;
        configParcel.p = data;
        configParcel.q = count;
        return (Object)configParcel;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[])new zzbm[n];
    }
}
