package rr

import app.theme4.SdkInitParams

/**
 * Holds the params the app starts the workout player SDK with; null until they are set.
 */
class SdkSettings(var remote: SdkInitParams? = null)
