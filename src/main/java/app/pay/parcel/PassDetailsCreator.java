/*
 * Rebuilds a zzbg from a SafeParcelable Parcel with ten fields: a nested zzbi, five strings, two
 * Bitmaps, a PendingIntent and an int. Values are gathered in locals while the loop walks the
 * headers up to the end position. They are then passed to the zzbg constructor in field-id order.
 */
package app.pay.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbg;
import com.google.android.gms.pay.zzbi;

public final class PassDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzbi passInfo = null;
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        Bitmap firstBitmap = null;
        String fourthText = null;
        PendingIntent pendingIntent = null;
        String fifthText = null;
        Bitmap secondBitmap = null;
        // When field 10 is absent, the constructor receives this value rather than 0.
        int i = 14343392;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    passInfo = SafeParcelReader.createParcelable(parcel, readInt, zzbi.CREATOR);
                    break;
                case 2:
                    firstText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    secondText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    thirdText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    // Fields 5 and 9 are both Bitmaps read with Bitmap.CREATOR, and only the id
                    // tells them apart.
                    firstBitmap = SafeParcelReader.createParcelable(parcel, readInt, Bitmap.CREATOR);
                    break;
                case 6:
                    fourthText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 8:
                    fifthText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 9:
                    secondBitmap = SafeParcelReader.createParcelable(parcel, readInt, Bitmap.CREATOR);
                    break;
                case 10:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Skipping by encoded size keeps the position aligned when the parcel carries
                    // ids this creator does not handle.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows ids 1 to 10: zzbi 1, texts 2, 3 and 4, bitmap 5, text 6, intent
        // 7, text 8, bitmap 9 and int 10. Swapping two arguments of the same type would still
        // compile but misplace values.
        return new zzbg(passInfo, firstText, secondText, thirdText, firstBitmap, fourthText, pendingIntent, fifthText, secondBitmap, i);
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzbg[i];
    }
}
