// Stand-in for play-services-fitness's SessionReadResult (no registry serves it).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Session;

import java.util.List;

/** The sessions of a read; a holds them. */
public final class SessionReadResult {
    public final List<Session> a;

    public SessionReadResult(List<Session> sessions) {
        this.a = sessions;
    }
}
