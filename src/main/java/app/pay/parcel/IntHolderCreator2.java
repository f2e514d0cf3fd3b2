package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbi;

public final class IntHolderCreator2 implements Parcelable.Creator {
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
        zzbi intHolder = new zzbi(0);
        intHolder.a = value;
        return (Object)intHolder;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[])new zzbi[n];
    }
}
