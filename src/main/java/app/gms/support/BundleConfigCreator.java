package app.gms.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzk;

public final class BundleConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.s(parcel);
        Bundle bundle = null;
        ConnectionTelemetryConfiguration connectionTelemetryConfig = null;
        int siblingOrder = 0;
        Feature[] features = null;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            char fieldId = (char) header;

            if (fieldId == '\u0001') {
                bundle = SafeParcelReader.a(parcel, header);
            } else if (fieldId == '\u0002') {
                features = SafeParcelReader.g(parcel, header, Feature.CREATOR);
            } else if (fieldId == '\u0003') {
                siblingOrder = SafeParcelReader.n(parcel, header);
            } else if (fieldId == '\u0004') {
                connectionTelemetryConfig = SafeParcelReader.e(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
            } else {
                SafeParcelReader.r(parcel, header);
            }
        }
        SafeParcelReader.i(parcel, size);

        zzk bundleConfig = new zzk(0);
        bundleConfig.a = bundle;
        bundleConfig.b = features;
        bundleConfig.i = siblingOrder;
        bundleConfig.p = connectionTelemetryConfig;
        return bundleConfig;
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzk[size];
    }
}
