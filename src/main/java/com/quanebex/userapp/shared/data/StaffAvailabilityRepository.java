package com.quanebex.userapp.shared.data;

import app.availability.ScheduleInterval;

import com.quanebex.userapp.modules.api.ApiProvider;
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType;
import com.quanebex.userapp.modules.api.apiservice.Duration;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import time.AndroidClock;

public final class StaffAvailabilityRepository {
    public final ApiProvider api;

    public final kotlinx.coroutines.b_2 dispatcher;

    public StaffAvailabilityRepository(ApiProvider api, c00.a_2 dispatcher) {
        this.api = api;
        this.dispatcher = dispatcher;
    }

    /**
     * Requests availability over a 21-day window that starts at local midnight today, expressed in
     * UTC.
     */
    public static Object fetchStaffAvailability(StaffAvailabilityRepository repository, String clubCode, Duration duration, AvailabilitySessionType fetchType, ArrayList staffIdList, Continuation continuation) {
        LocalDate localDate = AndroidClock.normalize(LocalDate.now());
        // Local midnight is shifted to the UTC instant; for example, midnight at UTC+2 becomes
        // 22:00Z on the previous day.
        OffsetDateTime offsetDateTimeToday = localDate.atStartOfDay(ZoneId.systemDefault())
                .toOffsetDateTime()
                .withOffsetSameInstant(ZoneOffset.UTC);

        // Adding 21 days keeps the UTC offset fixed, so the end point is exactly 21×24 hours after
        // the start.
        OffsetDateTime twentyOneDaysAhead = offsetDateTimeToday.plusDays(21);

        ScheduleInterval interval = new ScheduleInterval(offsetDateTimeToday, twentyOneDaysAhead);
        // The request asks for the first page with a page size of 500; more staff results than
        // that fit on one page are not fetched by this call.
        StaffService$getStaffAvailability$2 block = new StaffService$getStaffAvailability$2(repository, clubCode, duration, interval, fetchType, null, staffIdList, 1, 500, null);

        // The request runs on the repository's injected dispatcher.
        return kotlinx.coroutines.a_2.f(continuation, repository.dispatcher, block);
    }
}
