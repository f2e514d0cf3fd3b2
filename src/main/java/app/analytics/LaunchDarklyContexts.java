package app.analytics;

import com.quanebex.userapp.modules.api.apiservice.MemberType;
import com.quanebex.userapp.shared.data.UserService;
import com.quanebex.userapp.shared.launchdarkly.LDMemberType;
import com.launchdarkly.sdk.AttributeRef;
import com.launchdarkly.sdk.ContextBuilder;
import com.launchdarkly.sdk.ContextKind;
import com.launchdarkly.sdk.ContextMultiBuilder;
import com.launchdarkly.sdk.LDContext;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

/**
 * Builds the LaunchDarkly context used for flag evaluation, either for a signed-in user or for an
 * anonymous visitor.
 */
public final class LaunchDarklyContexts {

    public static final LDContext buildContext(UserService.User user) {
        ContextMultiBuilder multiBuilder = new ContextMultiBuilder();
        // The same kind is used for both branches, so flags target signed-in and anonymous users
        // through one context kind.
        ContextKind kind = ContextKind.b;
        if (user != null) {
            ContextBuilder builder = LDContext.a(kind, user.id);
            // A signed-in user is keyed by id and is not anonymous.
            builder.e = false;
            builder.d("country", Locale.getDefault().getCountry());
            builder.d("language", Locale.getDefault().getLanguage());
            builder.d("email", user.email);
            // Stays NONE when the member type is null.
            LDMemberType userType = LDMemberType.NONE;
            MemberType memberType = user.memberType;
            if (memberType != null) {
                switch (memberType) {
                    // Pay-per-visit and complementary users are both reported as MEMBER.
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
                        throw new NoWhenBranchMatchedException();
                }
            }
            builder.d("memberType", userType.getType());
            // Email is marked private, so it can be used for targeting while being kept out of
            // analytics events.
            String[] attrs = new String[]{"email"};
            builder.b();
            for (String attributeName : attrs) {
                builder.f.add(AttributeRef.d(attributeName));
            }
            multiBuilder.a(builder.a());
            UserService.Membership membership = user.membership;
            // The club context is added only when the membership and its club code are both
            // present.
            if (membership != null) {
                String clubCode = membership.clubCode;
                if (clubCode != null) {
                    ContextBuilder maybeClubContext = LDContext.a(ContextKind.c("club"), clubCode);
                    maybeClubContext.d("country", membership.country);
                    maybeClubContext.d("stateProvince", membership.stateProvince);
                    multiBuilder.a(maybeClubContext.a());
                }
            }
        } else {
            // Without a user, the locale tag serves as the key and the context is marked
            // anonymous, so visitors with the same locale share a key.
            ContextBuilder builder = LDContext.a(kind, Locale.getDefault().toLanguageTag());
            builder.e = true;
            builder.d("country", Locale.getDefault().getCountry());
            builder.d("language", Locale.getDefault().getLanguage());
            multiBuilder.a(builder.a());
        }
        return multiBuilder.b();
    }
}
