/*
 * Builds the LaunchDarkly evaluation context for the current app user as a multi-context. A
 * signed-in user yields a non-anonymous default-kind context keyed by user id, carrying locale,
 * email and a member type folded into the LaunchDarkly member categories. It also adds a "club"
 * context when the membership has a club code. A null user yields one anonymous context keyed by
 * the device locale tag. The method is static and keeps no state between calls.
 */
package app.analytics;

import com.quanebex.userapp.modules.api.apiservice.MemberType;
import com.quanebex.userapp.shared.data.UserService;
import com.quanebex.userapp.shared.launchdarkly.LDMemberType;
import com.launchdarkly.sdk.ContextBuilder;
import com.launchdarkly.sdk.ContextKind;
import com.launchdarkly.sdk.ContextMultiBuilder;
import com.launchdarkly.sdk.LDContext;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

public final class LaunchDarklyContexts {

    /**
     * A null user stands for signed out; each branch adds at least one context, so the
     * multi-builder is never built empty.
     */
    public static final LDContext buildContext(UserService.User user) {
        ContextMultiBuilder multiBuilder = LDContext.multiBuilder();
        ContextKind kind = ContextKind.DEFAULT;
        if (user != null) {
            ContextBuilder builder = LDContext.builder(kind, user.getId());
            builder.anonymous(false);
            // Country and language come from the JVM default locale at call time, not from the
            // user's profile; for a device set to en-US they are "US" and "en".
            builder.set("country", Locale.getDefault().getCountry());
            builder.set("language", Locale.getDefault().getLanguage());
            builder.set("email", user.getEmail());
            // NONE is kept when getMemberType() returns null, so a user without a member type
            // still carries a memberType attribute.
            LDMemberType userType = LDMemberType.NONE;
            MemberType memberType = user.getMemberType();
            if (memberType != null) {
                switch (memberType) {
                    // PAY_PER_VISIT and COMPLEMENTARY both fold into MEMBER below, so flag rules
                    // cannot tell them apart from full members.
                    case MEMBER:
                    case PAY_PER_VISIT:
                        userType = LDMemberType.MEMBER;
                        break;
                    case TRIAL:
                        userType = LDMemberType.TRIAL;
                        break;
                    case COMPLEMENTARY:
                        userType = LDMemberType.MEMBER;
                        break;
                    case PROSPECT:
                        userType = LDMemberType.PROSPECT;
                        break;
                    case STAFF:
                        userType = LDMemberType.STAFF;
                        break;
                    default:
                        // Reached by any MemberType constant not listed above, so adding a
                        // constant to that enum makes this method throw for such users until a
                        // case is added here.
                        throw new NoWhenBranchMatchedException();
                }
            }
            builder.set("memberType", userType.getType());
            // Marks email private, so the LaunchDarkly SDK keeps its value out of the events it
            // sends while targeting can still use it.
            builder.privateAttributes(new String[]{"email"});
            multiBuilder.add(builder.build());
            UserService.Membership membership = user.getMembership();
            if (membership != null) {
                // getAfNumber supplies the key of the club context; when it is null no club
                // context is added and only the user context is sent.
                String clubCode = membership.getAfNumber();
                if (clubCode != null) {
                    ContextBuilder maybeClubContext = LDContext.builder(ContextKind.of("club"), clubCode);
                    maybeClubContext.set("country", membership.getClubCountry());
                    maybeClubContext.set("stateProvince", membership.getClubStateProvince());
                    multiBuilder.add(maybeClubContext.build());
                }
            }
        } else {
            // With no user the locale language tag is the key, e.g. "en-US", so every signed-out
            // device with the same locale passes the same key.
            ContextBuilder builder = LDContext.builder(kind, Locale.getDefault().toLanguageTag());
            builder.anonymous(true);
            builder.set("country", Locale.getDefault().getCountry());
            builder.set("language", Locale.getDefault().getLanguage());
            multiBuilder.add(builder.build());
        }
        return multiBuilder.build();
    }
}
