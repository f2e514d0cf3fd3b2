/*
 * Holds the current SdkInitParams, null until assigned, and two Boolean LiveData values that both
 * start false.
 */
package sdk;

import androidx.lifecycle.MutableLiveData;

public final class ConfigHolder {
    public SdkInitParams current = null;
    public final MutableLiveData<Boolean> flag;
    public final MutableLiveData<Boolean> enabled;
    public final MutableLiveData<Boolean> enabledView;

    public ConfigHolder() {
        Boolean initial = Boolean.FALSE;
        this.flag = new MutableLiveData<>(initial);
        MutableLiveData<Boolean> enabledData = new MutableLiveData<>(initial);
        this.enabled = enabledData;
        // Both fields point to one MutableLiveData, so observers of either see every update.
        this.enabledView = enabledData;
    }
}
