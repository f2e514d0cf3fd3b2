/*
 * Builds, once at class load, a table from each MessageDirection ordinal to a fixed case number
 * from 1 to 4 for switching on directions.
 */
package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.MessageDirection;

public final class MessageDirectionSwitchMap {
    public static final int[] $SwitchMap$com$quanebex$userapp$shared$conversations$MessageDirection;

    static {
        // The table is sized by the current enum, so unlisted constants map to 0. A
        // NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0.
        int[] map = new int[MessageDirection.values().length];
        try {
            map[MessageDirection.Injection.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageDirection.Incoming.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageDirection.Outgoing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageDirection.Attachment.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$quanebex$userapp$shared$conversations$MessageDirection = map;
    }
}
