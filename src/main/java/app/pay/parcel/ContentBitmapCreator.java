package app.pay.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbp;
import com.google.android.gms.pay.zzbr;

public final class ContentBitmapCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        zzbr part = null;
        Bitmap bitmap = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c != '\u0001') {
                if (c != '\u0002') {
                    SafeParcelReader.r(parcel, header);
                } else {
                    bitmap = SafeParcelReader.e(parcel, header, Bitmap.CREATOR);
                }
            } else {
                part = SafeParcelReader.e(parcel, header, zzbr.CREATOR);
            }
        }

        SafeParcelReader.i(parcel, end);
        zzbp contentBitmap = new zzbp(0);
        contentBitmap.a = part;
        contentBitmap.b = bitmap;
        return contentBitmap;
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzbp[n];
    }
}
