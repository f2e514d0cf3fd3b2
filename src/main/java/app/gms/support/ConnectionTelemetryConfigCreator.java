package app.gms.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.s(parcel);
        RootTelemetryConfiguration rootTelemetryConfig = null;
        int[] reflectedFields1 = null;
        int[] reflectedFields2 = null;
        boolean reportBinderDeath = false;
        boolean reportBinderDeathSilently = false;
        int siblingOrder = 0;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();

            switch ((char) header) {
                case '\u0001':
                    rootTelemetryConfig = SafeParcelReader.e(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case '\u0002':
                    reportBinderDeath = SafeParcelReader.j(parcel, header);
                    break;
                case '\u0003':
                    reportBinderDeathSilently = SafeParcelReader.j(parcel, header);
                    break;
                case '\u0004':
                    reflectedFields1 = SafeParcelReader.c(parcel, header);
                    break;
                case '\u0005':
                    siblingOrder = SafeParcelReader.n(parcel, header);
                    break;
                case '\u0006':
                    reflectedFields2 = SafeParcelReader.c(parcel, header);
                    break;
                default:
                    SafeParcelReader.r(parcel, header);
                    break;
            }
        }
        SafeParcelReader.i(parcel, size);
        return new ConnectionTelemetryConfiguration(rootTelemetryConfig, reportBinderDeath, reportBinderDeathSilently, reflectedFields1, siblingOrder, reflectedFields2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionTelemetryConfiguration[size];
    }
}
