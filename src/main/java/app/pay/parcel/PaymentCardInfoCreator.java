/*
 * Rebuilds a zzdb from a SafeParcelable Parcel with nine fields: four strings, two PendingIntents,
 * a Bitmap, a Bitmap array and a nested zzc. The loop stores each known field in a local by id and
 * skips unknown ids. After the end check, the locals go into members a, b, i, p, q, s, u, x and y
 * in id order.
 */
package app.pay.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzc;
import com.google.android.gms.pay.zzdb;

public final class PaymentCardInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        PendingIntent firstIntent = null;
        String fourthText = null;
        PendingIntent secondIntent = null;
        Bitmap bitmap = null;
        // Fields 7 and 8 are kept apart: 7 is one Bitmap and 8 is an array of them, and either
        // stays null if absent.
        Bitmap[] bitmaps = null;
        zzc feature = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    firstText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    secondText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    thirdText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    // Fields 4 and 6 are both PendingIntents, so only the id decides which of
                    // members p and s receives each one.
                    firstIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 5:
                    fourthText = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    secondIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 7:
                    bitmap = SafeParcelReader.createParcelable(parcel, readInt, Bitmap.CREATOR);
                    break;
                case 8:
                    // createTypedArray reads Parcel's typed-array form, an element count followed
                    // by the elements, within field 8's size. That form allows null entries in the
                    // array.
                    bitmaps = SafeParcelReader.createTypedArray(parcel, readInt, Bitmap.CREATOR);
                    break;
                case 9:
                    // createParcelable runs zzc.CREATOR on the same parcel and then moves the
                    // position past field 9.
                    feature = SafeParcelReader.createParcelable(parcel, readInt, zzc.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Members are set only after ensureAtEnd has passed, so a malformed parcel throws before
        // any zzdb is built.
        zzdb paymentCardInfo = new zzdb(0);
        paymentCardInfo.a = firstText;
        paymentCardInfo.b = secondText;
        paymentCardInfo.i = thirdText;
        paymentCardInfo.p = firstIntent;
        paymentCardInfo.q = fourthText;
        paymentCardInfo.s = secondIntent;
        paymentCardInfo.u = bitmap;
        paymentCardInfo.x = bitmaps;
        paymentCardInfo.y = feature;
        return paymentCardInfo;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzdb[i];
    }
}
