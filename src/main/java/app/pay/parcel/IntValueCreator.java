package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzy;

public final class IntValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int value = 0;
        final int end = SafeParcelReader.s(parcel);

        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            if ((char)header != '\u0001') {
                SafeParcelReader.r(parcel, header);
            }
            else {
                value = SafeParcelReader.n(parcel, header);
            }
        }

        SafeParcelReader.i(parcel, end);
        final zzy intValue = new zzy(0);
        intValue.a = value;
        return (Object)intValue;
    }

    @Override
    public final Object[] newArray(final int n) {
        return (Object[])new zzy[n];
    }
}
