/*
 * Pairs an availability object, passed through AgreementHistory.checkNotNull before it is stored,
 * with an initially empty sparse int-to-int map.
 */
package app.gms.support;

import android.util.SparseIntArray;

public final class AvailabilityCache {
   public final com.google.android.gms.common.c_2 availability;
   public final SparseIntArray cache = new SparseIntArray();

   public AvailabilityCache(com.google.android.gms.common.c_2 availability) {
      AgreementHistory.checkNotNull(availability);
      this.availability = availability;
   }
}
