/*
 * Rebuilds a zzcz from a SafeParcelable Parcel with eight fields: an int, three strings, two
 * Bitmaps, a PendingIntent, and a nested zzdb read through zzdb.CREATOR. The loop collects each
 * known field by id and skips unknown ones. Values are copied into zzcz members only after the end
 * check.
 */
package app.pay.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzcz;
import com.google.android.gms.pay.zzdb;

public final class ImageCardInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields stay 0 or null in the result.
        int i = 0;
        String firstText = null;
        Bitmap secondBitmap = null;
        Bitmap firstBitmap = null;
        String secondText = null;
        String thirdText = null;
        PendingIntent pendingIntent = null;
        zzdb paymentCardInfo = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    firstText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    // Field 3 goes into firstBitmap and field 4 into secondBitmap, although they
                    // are declared in the other order. As a result, member i gets field 3 and
                    // member p gets field 4.
                    firstBitmap = SafeParcelReader.createParcelable(parcel, readInt, Bitmap.CREATOR);
                    break;
                case 4:
                    secondBitmap = SafeParcelReader.createParcelable(parcel, readInt, Bitmap.CREATOR);
                    break;
                case 5:
                    secondText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    thirdText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 8:
                    // createParcelable runs zzdb.CREATOR on this same parcel and then moves the
                    // position past the field, so the loop resumes at the next header.
                    paymentCardInfo = SafeParcelReader.createParcelable(parcel, readInt, zzdb.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        zzcz imageCardInfo = new zzcz(0);
        imageCardInfo.a = i;
        imageCardInfo.b = firstText;
        imageCardInfo.i = firstBitmap;
        imageCardInfo.p = secondBitmap;
        imageCardInfo.q = secondText;
        imageCardInfo.s = thirdText;
        imageCardInfo.u = pendingIntent;
        imageCardInfo.x = paymentCardInfo;
        return imageCardInfo;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzcz[i];
    }
}
