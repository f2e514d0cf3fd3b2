package app.pay.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzcd;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        String first = null;
        String second = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            final char c = (char)header;
            switch (c) {
                case '\u0002': {
                    second = SafeParcelReader.f(parcel, header);
                    break;
                }
                case '\u0001': {
                    first = SafeParcelReader.f(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.r(parcel, header);
                    break;
                }
            }
        }

        SafeParcelReader.i(parcel, end);
        zzcd stringPair = new zzcd(0);
        stringPair.a = first;
        stringPair.b = second;
        return (Object)stringPair;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[])new zzcd[n];
    }
}
