/*
 * Immutable value pairing a notification category with its checked state, with equality and
 * hashing over both fields.
 */
package notificationsettings;

import com.quanebex.userapp.modules.notificationsettings.NotificationCategory;

public final class NotificationItem {
    public final NotificationCategory category;
    public final boolean checked;

    public NotificationItem(NotificationCategory category, boolean checked) {
        this.category = category;
        this.checked = checked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationItem)) {
            return false;
        }
        NotificationItem notificationItem = (NotificationItem) obj;
        // Category is compared by reference, so two items match only when they hold the same
        // category instance and the same flag.
        return this.category == notificationItem.category && this.checked == notificationItem.checked;
    }

    @Override
    public final int hashCode() {
        // Follows the usual 31-multiplier scheme: the category hash times 31, plus the hash of
        // checked.
        return Boolean.hashCode(this.checked) + (this.category.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The printed label reads NotificationPreferencesItem rather than this class's name.
        StringBuilder sb = new StringBuilder("NotificationPreferencesItem(category=");
        sb.append(this.category);
        sb.append(", checked=");
        return sb.append(this.checked).append(')').toString();
    }
}
