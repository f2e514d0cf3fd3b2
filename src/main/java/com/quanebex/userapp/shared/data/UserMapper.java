/*
 * Converts API user DTOs into the UserService domain models. Demographics has its gender and
 * display unit enums translated one to one, with null kept as null. Membership has its fields
 * flattened from the DTO and its nested membership details. Other values are passed through
 * without conversion or validation.
 */
package com.quanebex.userapp.shared.data;

import com.quanebex.userapp.modules.api.apiservice.AccessType;
import com.quanebex.userapp.modules.api.apiservice.DemographicsDTO;
import com.quanebex.userapp.modules.api.apiservice.MembershipDTO;
import com.quanebex.userapp.modules.api.dto.GenderDTO;
import com.quanebex.userapp.modules.api.dto.UnitOfMeasureDTO;

import java.time.LocalDate;
import java.time.OffsetDateTime;

import kotlin.NoWhenBranchMatchedException;

public final class UserMapper {
    /**
     * Date of birth, weight and height are copied directly, so a null in the DTO stays null in the
     * domain object.
     */
    public static final UserService.Demographics toDemographics(DemographicsDTO demographicsDto) {
        UserService.Demographics.Gender demoGender;
        UserService.Demographics.UnitType displayUnitType;

        LocalDate parsedDateOfBirth = demographicsDto.getDateOfBirth();
        Double weightInKg = demographicsDto.getWeightInKg();
        Double heightInCm = demographicsDto.getHeightInCm();
        GenderDTO gender = demographicsDto.getGender();

        // A null gender means the field was absent and maps to a null domain gender, not to
        // DID_NOT_ANSWER.
        if (gender != null) {
            switch (gender) {
                case MALE:
                    demoGender = UserService.Demographics.Gender.MALE;
                    break;
                case FEMALE:
                    demoGender = UserService.Demographics.Gender.FEMALE;
                    break;
                case NON_BINARY:
                    demoGender = UserService.Demographics.Gender.NON_BINARY;
                    break;
                case DID_NOT_ANSWER:
                    demoGender = UserService.Demographics.Gender.DID_NOT_ANSWER;
                    break;
                default:
                    // This branch is reached only if GenderDTO has a constant not listed above, so
                    // adding a DTO constant without a case here makes mapping throw.
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            demoGender = null;
        }

        UnitOfMeasureDTO preferredDisplayUnitOfMeasure = demographicsDto.getPreferredDisplayUnitOfMeasure();
        // This follows the same rule as gender: null maps to null, and a UnitOfMeasureDTO constant
        // other than METRIC or IMPERIAL throws NoWhenBranchMatchedException.
        if (preferredDisplayUnitOfMeasure != null) {
            switch (preferredDisplayUnitOfMeasure) {
                case METRIC:
                    displayUnitType = UserService.Demographics.UnitType.METRIC;
                    break;
                case IMPERIAL:
                    displayUnitType = UserService.Demographics.UnitType.IMPERIAL;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            displayUnitType = null;
        }
        // The order of the constructor arguments must match the Demographics signature, which
        // takes the three raw values before the two mapped enums.
        return new UserService.Demographics(parsedDateOfBirth, weightInKg, heightInCm, demoGender, displayUnitType);
    }

    /**
     * Maps Api DTOs to Local Domain Model.
     */
    public static final UserService.Membership toMembership(MembershipDTO membershipDto) {
        long memberId = membershipDto.getMemberId();
        String afNumber = membershipDto.getAfNumber();
        // getMembershipDetails is read three times without a null check, so a DTO with no
        // membership details throws NullPointerException here.
        String startDate = membershipDto.getMembershipDetails().getStartDate();
        String status = membershipDto.getMembershipDetails().getStatus();
        // Gender stays a raw String here, unlike the enum mapping in toDemographics.
        String gender = membershipDto.getGender();
        String typeDescription = membershipDto.getMembershipDetails().getTypeDescription();
        String clubCountry = membershipDto.getClubCountry();
        String clubStateProvince = membershipDto.getClubStateProvince();
        AccessType preferredAccessType = membershipDto.getPreferredAccessType();
        OffsetDateTime appLastUpdatedPreferredAccessType = membershipDto.getAppLastUpdatedPreferredAccessType();
        // The arguments are not in the order the fields were read: club country and state or
        // province come right after the number, before start date. Any reordering must follow the
        // Membership constructor, not the reading order above.
        return new UserService.Membership(memberId, afNumber, clubCountry, clubStateProvince, startDate, status, gender, typeDescription, preferredAccessType, appLastUpdatedPreferredAccessType);

    }
}
