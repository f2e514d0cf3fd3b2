/*
 * Reports one outcome: onSuccess with a value, or onFailure with an LDFailure.
 */
package flags;

import com.launchdarkly.sdk.android.LDFailure;

public interface ResultCallback<T> {
    void onSuccess(T value);

    void onFailure(LDFailure failure);
}
