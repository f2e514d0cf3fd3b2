package app.nav.args;

import android.content.Intent;
import android.os.Bundle;

public final class ConsentIntentExtractor {

  /** Pulls the consent intent out of the given {@link Bundle}. */
  public static Object getConsentIntent(Bundle bundle) {
    return bundle.getParcelable(
        "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent.class);
  }
}
