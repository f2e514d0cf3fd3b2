// Stand-in for Okta auth-foundation 2.x's BiometricDecryptionActivity (no registry serves 2.x).
package com.okta.authfoundation;

import android.app.Activity;

// Tokens are never stored behind biometrics, so it shows nothing.
public class BiometricDecryptionActivity extends Activity {}
