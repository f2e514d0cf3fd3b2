package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbv;

public final class ByteHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char)header != '\u0001') {
                SafeParcelReader.r(parcel, header);
                continue;
            }
            bytes = SafeParcelReader.b(parcel, header);
        }

        SafeParcelReader.i(parcel, end);
        zzbv byteHolder = new zzbv(0);
        byteHolder.a = bytes;
        return (Object)byteHolder;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[])new zzbv[n];
    }
}
