package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzo;

public final class ByteArrayHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte[] bytes = null;
        int end = SafeParcelReader.s(parcel);

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char)header != '\u0001') {
                SafeParcelReader.r(parcel, header);
                continue;
            }
            bytes = SafeParcelReader.b(parcel, header);
        }

        SafeParcelReader.i(parcel, end);
        zzo byteArrayHolder = new zzo(0);
        byteArrayHolder.a = bytes;
        return (Object)byteArrayHolder;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[])new zzo[n];
    }
}
