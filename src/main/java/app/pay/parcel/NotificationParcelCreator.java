package app.pay.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzbt;

public final class NotificationParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bitmap icon = null;
        Bitmap largeIcon = null;
        PendingIntent intent = null;
        String title = null;
        String body = null;
        String subtitle = null;
        String footer = null;
        int id = 0;
        int flags = 0;
        int end = SafeParcelReader.s(parcel);

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            final char c = (char)header;
            switch (c) {
                case '\b': {
                    footer = SafeParcelReader.f(parcel, header);
                    break;
                }
                case '\u0007': {
                    intent = SafeParcelReader.e(parcel, header, PendingIntent.CREATOR);
                    break;
                }
                case '\u0006': {
                    largeIcon = SafeParcelReader.e(parcel, header, Bitmap.CREATOR);
                    break;
                }
                case '\u0005': {
                    subtitle = SafeParcelReader.f(parcel, header);
                    break;
                }
                case '\u0004': {
                    body = SafeParcelReader.f(parcel, header);
                    break;
                }
                case '\u0003': {
                    icon = SafeParcelReader.e(parcel, header, Bitmap.CREATOR);
                    break;
                }
                case '\u0002': {
                    title = SafeParcelReader.f(parcel, header);
                    break;
                }
                case '\u0001': {
                    id = SafeParcelReader.n(parcel, header);
                    break;
                }
                case '\t': {
                    flags = SafeParcelReader.n(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.r(parcel, header);
                    break;
                }
            }
        }

        SafeParcelReader.i(parcel, end);
        zzbt notificationParcel = new zzbt(0);
        notificationParcel.a = id;
        notificationParcel.b = title;
        notificationParcel.i = icon;
        notificationParcel.p = body;
        notificationParcel.q = subtitle;
        notificationParcel.s = footer;
        notificationParcel.u = largeIcon;
        notificationParcel.x = intent;
        notificationParcel.y = flags;
        return notificationParcel;
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzbt[n];
    }
}
