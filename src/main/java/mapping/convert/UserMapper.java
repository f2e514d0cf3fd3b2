/*
 * Converts a MemberRemote into a Member. The member type string maps to one of five MemberType
 * singletons, and text and image fields default to "". The optional pillar goes through the
 * injected AddressMapper, and a null reelsCount becomes 0.
 */
package mapping.convert;

import app.theme2.Member;
import app.theme2.MemberType;
import app.theme2.Pillar;

import data.model.remote.MemberRemote;
import data.model.remote.PillarRemote;

public final class UserMapper implements Converter<MemberRemote, Member> {

    public final Converter<PillarRemote, Pillar> addressConverter;

    public UserMapper(final AddressMapper addressConverter) {
        this.addressConverter = addressConverter;
    }

    @Override
    public Member convert(final MemberRemote object) {

        // id is read with no null check, unlike the other fields.
        final int id = object.id;
        final String name = object.name != null ? object.name : "";
        final String subline = object.subline != null ? object.subline : "";
        final MemberType type;
        if (object.memberType != null) {
            // Matching is exact and case-sensitive on the five listed values, so "GYM_STAFF" or
            // any other string gives a null type, the same as a missing one.
            switch (object.memberType) {
                case "gym_guest":
                    type = MemberType.GymGuest.INSTANCE;
                    break;
                case "gym_staff":
                    type = MemberType.GymStaff.INSTANCE;
                    break;
                case "gym_member":
                    type = MemberType.GymMember.INSTANCE;
                    break;
                case "expert_coach":
                    type = MemberType.ExpertCoach.INSTANCE;
                    break;
                case "plan_user":
                    type = MemberType.PlanUser.INSTANCE;
                    break;
                default:
                    type = null;
                    break;
            }
        } else {
            type = null;
        }
        // Null image URLs become "", whereas AddressMapper leaves its URL fields null.
        final String avatarUrl = object.avatarUrl != null ? object.avatarUrl : "";
        final String thumbnailUrl = object.thumbnailUrl != null ? object.thumbnailUrl : "";
        // Without a pillar, the Member carries null rather than a default Pillar.
        final Pillar pillar = object.pillar != null ? this.addressConverter.convert(object.pillar) : null;
        final int reelsCount = object.reelsCount != null ? object.reelsCount : 0;

        return new Member(
                id,
                name,
                subline,
                type,
                avatarUrl,
                thumbnailUrl,
                pillar,
                reelsCount
        );
    }
}
