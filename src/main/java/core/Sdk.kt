package core

import sdk.SdkInitParams

/**
 * Holds the params the core workout SDK runs with; null until the app sets them.
 */
class Sdk(var config: SdkInitParams? = null)
