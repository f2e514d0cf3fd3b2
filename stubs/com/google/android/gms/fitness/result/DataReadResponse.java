// Stand-in for play-services-fitness's DataReadResponse (no registry serves it).
package com.google.android.gms.fitness.result;

public final class DataReadResponse {
    private DataReadResponse() {}
}
