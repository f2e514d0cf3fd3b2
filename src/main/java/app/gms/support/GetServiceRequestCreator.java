package app.gms.support;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import parcel.OffsetKt2;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    public static void writeToParcel(GetServiceRequest request, Parcel dest, int flags) {
        int headerPosition = OffsetKt2.beginObjectHeader(dest, 20293);
        int field1 = request.a;
        OffsetKt2.writeHeader(dest, 1, 4);
        dest.writeInt(field1);
        OffsetKt2.writeHeader(dest, 2, 4);
        dest.writeInt(request.b);
        OffsetKt2.writeHeader(dest, 3, 4);
        dest.writeInt(request.i);
        OffsetKt2.writeString(dest, 4, request.p);
        OffsetKt2.writeIBinder(dest, 5, request.q);
        OffsetKt2.writeTypedArray(dest, 6, request.s, flags);
        OffsetKt2.writeBundle(dest, 7, request.u);
        OffsetKt2.writeParcelable(dest, 8, request.x, flags);
        OffsetKt2.writeTypedArray(dest, 10, request.y, flags);
        OffsetKt2.writeTypedArray(dest, 11, request.z, flags);
        OffsetKt2.writeHeader(dest, 12, 4);
        dest.writeInt(request.A ? 1 : 0);
        OffsetKt2.writeHeader(dest, 13, 4);
        dest.writeInt(request.B);
        int flag14 = request.C ? 1 : 0;
        OffsetKt2.writeHeader(dest, 14, 4);
        dest.writeInt(flag14);
        OffsetKt2.writeString(dest, 15, request.D);
        OffsetKt2.finishObjectHeader(dest, headerPosition);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.s(parcel);
        Scope[] scopes = GetServiceRequest.E;
        Bundle bundle = new Bundle();
        Feature[] features = GetServiceRequest.F;
        Feature[] moreFeatures = features;
        String field4 = null;
        IBinder binder = null;
        Account account = null;
        String field15 = null;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        boolean flag12 = false;
        int field13 = 0;
        boolean flag14 = false;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    field1 = SafeParcelReader.n(parcel, header);
                    break;
                case '\u0002':
                    field2 = SafeParcelReader.n(parcel, header);
                    break;
                case '\u0003':
                    field3 = SafeParcelReader.n(parcel, header);
                    break;
                case '\u0004':
                    field4 = SafeParcelReader.f(parcel, header);
                    break;
                case '\u0005':
                    binder = SafeParcelReader.m(parcel, header);
                    break;
                case '\u0006':
                    scopes = SafeParcelReader.g(parcel, header, Scope.CREATOR);
                    break;
                case '\u0007':
                    bundle = SafeParcelReader.a(parcel, header);
                    break;
                case '\b':
                    account = SafeParcelReader.e(parcel, header, Account.CREATOR);
                    break;
                case '\n':
                    features = SafeParcelReader.g(parcel, header, Feature.CREATOR);
                    break;
                case '\u000b':
                    moreFeatures = SafeParcelReader.g(parcel, header, Feature.CREATOR);
                    break;
                case '\f':
                    flag12 = SafeParcelReader.j(parcel, header);
                    break;
                case '\r':
                    field13 = SafeParcelReader.n(parcel, header);
                    break;
                case '\u000e':
                    flag14 = SafeParcelReader.j(parcel, header);
                    break;
                case '\u000f':
                    field15 = SafeParcelReader.f(parcel, header);
                    break;
                default:
                    SafeParcelReader.r(parcel, header);
                    break;
            }
        }
        SafeParcelReader.i(parcel, size);
        return new GetServiceRequest(field1, field2, field3, field4, binder, scopes, bundle, account, features, moreFeatures, flag12, field13, flag14, field15);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
