// Stand-in for play-services-fitness's SessionReadResponse (no registry serves it).
package com.google.android.gms.fitness.result;

public final class SessionReadResponse {
    private SessionReadResponse() {}
}
