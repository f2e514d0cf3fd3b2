package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzs;

public final class LongHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        long value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char)header != '\u0001') {
                SafeParcelReader.r(parcel, header);
                continue;
            }
            value = SafeParcelReader.p(parcel, header);
        }

        SafeParcelReader.i(parcel, end);
        zzs longHolder = new zzs(0);
        longHolder.a = value;
        return (Object)longHolder;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[])new zzs[n];
    }
}
