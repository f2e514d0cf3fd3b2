package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzcj;

public final class FlagHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = 0;
        int end = SafeParcelReader.s(parcel);

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char)header != '\u0001') {
                SafeParcelReader.r(parcel, header);
                continue;
            }
            value = SafeParcelReader.n(parcel, header);
        }

        SafeParcelReader.i(parcel, end);
        final zzcj flagHolder = new zzcj(0);
        flagHolder.a = value;
        return (Object)flagHolder;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[])new zzcj[n];
    }
}
