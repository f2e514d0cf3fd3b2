package app.pay.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzq;

public final class BitmapArrayHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        Bitmap[] bitmaps = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The bitmaps are stored as field 2.
            if ((char)header != '\u0002') {
                SafeParcelReader.r(parcel, header);
            } else {
                bitmaps = SafeParcelReader.g(parcel, header, Bitmap.CREATOR);
            }
        }

        SafeParcelReader.i(parcel, end);
        zzq holder = new zzq(0);
        holder.a = bitmaps;
        return holder;
    }

    @Override
    public final Object[] newArray(int n) {
        return (Object[]) new zzq[n];
    }
}
