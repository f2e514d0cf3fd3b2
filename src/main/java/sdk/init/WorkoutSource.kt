/*
 * Keeps one settable params value; sdkInitParams and configs both read that same field, so all
 * three always agree.
 */
package sdk.init

/**
 * Holds the params the app starts the community SDK with; null until the app sets them.
 */
class WorkoutSource {
    var params: SdkInitParams? = null
    val sdkInitParams: SdkInitParams? get() = params
    val configs: SdkInitParams? get() = params
}
