package com.quanebex.userapp.modules.api;

import apiclient.RequestHandler;
import apiclient.ResponseHandler;

import com.quanebex.userapp.modules.api.apiservice.ClubApiService;
import com.quanebex.userapp.modules.api.apiservice.MembershipApiService;
import com.quanebex.userapp.modules.api.apiservice.SchedulingApi;
import com.quanebex.userapp.modules.api.apiservice.UserClient;

import storage.TokenStorage;

import tw.f_2;

// Each service client is created lazily on first access.
public final class ApiM extends RetrofitApi {
    /**
     * Fields hold providers, not services; only club, membership, scheduling and user have typed
     * getters.
     */
    public final f_2 user;
    public final f_2 membership;
    public final f_2 contactSupport;
    public final f_2 scheduling;
    public final f_2 coaching;
    public final f_2 club;
    public final f_2 onboarding;
    public final f_2 conversations;
    public final f_2 relationships;
    public final f_2 workouts;
    public final f_2 evolt;
    public final f_2 passes;
    public final f_2 activityHistory;
    public final f_2 video;
    public final f_2 notifications;

    /**
     * super runs before any provider is created, so the base class state is already set when the
     * providers capture this.
     */
    public ApiM(RetrofitApi.ApiConfig config, RequestHandler requestHandler, TokenStorage tokenStorage, ResponseHandler responseHandler) {
        super(config, requestHandler, tokenStorage, responseHandler);
        this.user = kotlin.b_2.a(new ApiM$user$2(this));
        this.membership = kotlin.b_2.a(new ApiM$membership$2(this));
        new ApiM$crowdin$2(this);
        this.contactSupport = kotlin.b_2.a(new ApiM$contactSupport$2(this));
        this.scheduling = kotlin.b_2.a(new ApiM$scheduling$2(this));
        this.coaching = kotlin.b_2.a(new ApiM$coaching$2(this));
        this.club = kotlin.b_2.a(new ApiM$club$2(this));
        this.onboarding = kotlin.b_2.a(new ApiM$onboarding$2(this));
        this.conversations = kotlin.b_2.a(new ApiM$conversations$2(this));
        this.relationships = kotlin.b_2.a(new ApiM$relationships$2(this));
        this.workouts = kotlin.b_2.a(new ApiM$workouts$2(this));
        this.evolt = kotlin.b_2.a(new ApiM$evolt$2(this));
        this.passes = kotlin.b_2.a(new ApiM$passes$2(this));
        this.activityHistory = kotlin.b_2.a(new ApiM$activityHistory$2(this));
        this.video = kotlin.b_2.a(new ApiM$video$2(this));
        this.notifications = kotlin.b_2.a(new ApiM$notifications$2(this));
    }

    /**
     * The cast assumes the club provider yields a ClubApiService; any other type throws
     * ClassCastException here on access.
     */
    public final ClubApiService getClub() {
        return (ClubApiService) this.club.getValue();
    }

    public final MembershipApiService getMembership() {
        return (MembershipApiService) this.membership.getValue();
    }

    public final SchedulingApi getScheduling() {
        return (SchedulingApi) this.scheduling.getValue();
    }

    public final UserClient getUser() {
        return (UserClient) this.user.getValue();
    }
}
