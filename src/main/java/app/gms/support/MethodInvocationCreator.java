package app.gms.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.s(parcel);
        long sequenceNumber = 0L;
        long timestamp = 0L;
        int localeId = 0;
        int displayOffset = 0;
        int transportId = -1;
        int eventId = 0;
        int contentId = 0;
        String clientPackageName = null;
        String implPackageName = null;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            char fieldId = (char) header;

            if (fieldId == '\u0001') {
                eventId = SafeParcelReader.n(parcel, header);
            } else if (fieldId == '\u0002') {
                displayOffset = SafeParcelReader.n(parcel, header);
            } else if (fieldId == '\u0003') {
                localeId = SafeParcelReader.n(parcel, header);
            } else if (fieldId == '\u0004') {
                sequenceNumber = SafeParcelReader.p(parcel, header);
            } else if (fieldId == '\u0005') {
                timestamp = SafeParcelReader.p(parcel, header);
            } else if (fieldId == '\u0006') {
                clientPackageName = SafeParcelReader.f(parcel, header);
            } else if (fieldId == '\u0007') {
                implPackageName = SafeParcelReader.f(parcel, header);
            } else if (fieldId == '\b') {
                contentId = SafeParcelReader.n(parcel, header);
            } else if (fieldId == '\t') {
                transportId = SafeParcelReader.n(parcel, header);
            } else {
                SafeParcelReader.r(parcel, header);
            }
        }
        SafeParcelReader.i(parcel, size);

        return new MethodInvocation(eventId, displayOffset, localeId, sequenceNumber, timestamp, clientPackageName, implPackageName, contentId, transportId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MethodInvocation[size];
    }
}
