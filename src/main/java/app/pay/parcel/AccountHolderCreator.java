/*
 * Rebuilds a zzau from a Parcel in the SafeParcelable layout. The header gives the end position,
 * and the loop reads field headers up to that point. Field 1 becomes an android Account, other ids
 * are skipped, and the result goes into member a.
 */
package app.pay.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.pay.zzau;

public final class AccountHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Account account = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id. Any
            // other id is skipped using its encoded size, so extra fields from a newer writer
            // still parse.
            if (((char) readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                account = SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        zzau accountHolder = new zzau(0);
        // If field 1 never appears, the holder keeps a null account.
        accountHolder.a = account;
        return accountHolder;
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new zzau[i];
    }
}
