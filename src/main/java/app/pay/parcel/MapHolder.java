package app.pay.parcel;

import com.google.android.gms.pay.zzy;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one object whose type depends on the mode passed in.
 */
public final class MapHolder {
    public final Object value;

    // Mode 1 holds a concurrent map, any other mode a zzy instance.
    public MapHolder(int n) {
        // Only mode 1 gives a ConcurrentHashMap; any other value, including 0 and negatives, gives
        // a zzy.
        switch (n) {
            default:
                this.value = (Object)new zzy(0);
                break;
            case 1:
                this.value = (Object)new ConcurrentHashMap();

        }
    }
}
