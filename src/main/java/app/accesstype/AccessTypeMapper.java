package app.accesstype;

import com.quanebex.userapp.modules.api.apiservice.AccessType;
import com.quanebex.userapp.modules.api.apiservice.AccessTypeChoice;

import kotlin.NoWhenBranchMatchedException;

/**
 * Converts between API access types and app specific access types
 */
public final class AccessTypeMapper {

    /**
     * Converts an API AccessType to the app specific AccessTypeChoice
     */
    public static AccessTypeChoice toAccessTypeChoice(AccessType accessType) {
        // A null accessType throws NullPointerException here, since a switch on an enum
        // dereferences it.
        switch (accessType) {
            case DIGITAL_KEY:
                return AccessTypeChoice.DIGITAL_KEY;
            case KEYFOB:
                return AccessTypeChoice.KEYFOB;
        }

        // Only reached if AccessType gains a constant not listed above; a new constant needs a
        // case here.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The label for an AccessType when shown in a UI.
     */
    public static String getAccessTypeLabel(AccessType accessType) {
        switch (accessType) {
            case DIGITAL_KEY:
                return "Access Pass";
            case KEYFOB:
                return "FOB";
        }

        // Reached only for an AccessType constant with no label case above.
        throw new NoWhenBranchMatchedException();
    }
}
