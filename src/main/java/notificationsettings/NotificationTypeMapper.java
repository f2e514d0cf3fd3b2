/*
 * Translates the API's notification type into the category used by the notification settings code.
 * Each of the seven listed types maps to the category of matching name; there is no fallback
 * value.
 */
package notificationsettings;

import com.quanebex.userapp.modules.api.apiservice.NotificationType;
import com.quanebex.userapp.modules.notificationsettings.NotificationCategory;

import kotlin.NoWhenBranchMatchedException;

public final class NotificationTypeMapper {

    public static final NotificationCategory toCategory(NotificationType notificationType) {
        NotificationCategory notificationCategory;
        // A null type throws a NullPointerException here, because a switch on an enum dereferences
        // its argument.
        switch (notificationType) {
            case PLAN_PROGRESS_AND_RESULTS:
                notificationCategory = NotificationCategory.PlanProgressAndResults;
                break;
            case COACHING_AND_TIPS:
                notificationCategory = NotificationCategory.CoachingAndTips;
                break;
            case COMMUNITY:
                notificationCategory = NotificationCategory.Community;
                break;
            case REMINDERS:
                notificationCategory = NotificationCategory.Reminders;
                break;
            case OFFERS_AND_PROMOS:
                notificationCategory = NotificationCategory.OffersAndPromos;
                break;
            case ANNOUNCEMENTS:
                notificationCategory = NotificationCategory.Announcements;
                break;
            case GYM_UPDATES:
                notificationCategory = NotificationCategory.GymUpdates;
                break;
            // Reached only for a NotificationType constant other than the seven above; it throws
            // rather than returning null, so callers never receive a missing category.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return notificationCategory;
    }
}
