package sdk;

import androidx.lifecycle.c0_2;

public final class ConfigHolder {
    public ConfigPayload current = null;
    public final c0_2<Boolean> flag;
    public final c0_2<Boolean> enabled;
    public final c0_2<Boolean> enabledView;

    public ConfigHolder() {
        Boolean initial = Boolean.FALSE;
        this.flag = new c0_2<>(initial);
        c0_2<Boolean> enabledData = new c0_2<>(initial);
        this.enabled = enabledData;
        // enabledView is the same object as enabled, so it sees every change. Both start false.
        this.enabledView = enabledData;
    }
}
