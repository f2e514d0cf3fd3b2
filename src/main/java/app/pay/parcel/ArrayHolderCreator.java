package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbg;
import com.google.android.gms.pay.zzu;

public final class ArrayHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = SafeParcelReader.s(parcel);
        zzbg[] items = null;

        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            if ((char)header != '\u0001') {
                SafeParcelReader.r(parcel, header);
            } else {
                items = SafeParcelReader.g(parcel, header, zzbg.CREATOR);
            }
        }

        SafeParcelReader.i(parcel, end);
        final zzu holder = new zzu(0);
        holder.a = items;
        return holder;
    }

    @Override
    public final Object[] newArray(final int n) {
        return (Object[])new zzu[n];
    }
}
