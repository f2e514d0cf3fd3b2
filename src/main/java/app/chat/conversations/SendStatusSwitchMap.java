/*
 * Builds, at class load, a lookup from each SendStatus ordinal to case numbers 1 through 6, from
 * Undefined up to Error, for switching on send status.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.SendStatus;

public final class SendStatusSwitchMap {
    public static final int[] $SwitchMap$com$quanebex$userapp$shared$conversations$SendStatus;

    static {
        // Slots for constants not listed stay 0. A constant missing at run time raises
        // NoSuchFieldError, which is caught so the other entries still fill in.
        int[] map = new int[SendStatus.values().length];
        try {
            map[SendStatus.Undefined.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.Sending.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.Sent.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.Delivered.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.Read.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[SendStatus.Error.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$quanebex$userapp$shared$conversations$SendStatus = map;
    }
}
