/*
 * Adapts a set of keyed MAC primitives so the set can be used as one Aead object. The static
 * INSTANCE hands any primitive set given to c() to a new PrimitiveSetAead, which keeps a reference
 * to that set. The wrapper signs with the set's primary entry. It verifies by trying the entries
 * selected by the tag's first 5 bytes, then the entries listed under AeadConstants.EMPTY_AAD, and
 * returns on the first entry that accepts.
 */
package crypto.aead;

import com.google.crypto.tink.internal.b0_2;
import com.google.crypto.tink.internal.e0_2;
import com.google.crypto.tink.internal.f0_2;
import com.google.crypto.tink.internal.j_2;
import com.google.crypto.tink.internal.m_2;
import com.google.crypto.tink.internal.o_2;
import com.google.crypto.tink.internal.s_2;

import factories.ParserFactory;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import primitives.Aead;
import primitives.AeadConstants;

/**
 * Wraps a primitive set: tags are computed with the primary entry and verified against every
 * entry that matches the tag prefix.
 */
public final class AeadKeyManager implements f0_2 {

    /**
     * Shared instance; AeadKeyManager has only static fields, so one object can serve all callers.
     */
    public static final AeadKeyManager INSTANCE = new AeadKeyManager();

    /**
     * Assigned once in the static block below and read-only after class initialization.
     */
    public static final b0_2 keyType;

    static {
        ParserFactory parserFactory = new ParserFactory(6);
        keyType = new b0_2(parserFactory, j_2.class, Aead.class);
    }

    /**
     * a() and b() both return Aead.class, and c() returns an object that also implements Aead.
     */
    @Override
    public Class<Aead> a() {
        return Aead.class;
    }

    @Override
    public Class<Aead> b() {
        return Aead.class;
    }

    /**
     * Each call builds a new wrapper around the given set rather than caching one per set.
     */
    @Override
    public Object c(e0_2 primitiveSet)
            throws GeneralSecurityException {
        return new PrimitiveSetAead(primitiveSet);
    }

    public static final class PrimitiveSetAead implements Aead {

        public final e0_2<Aead> primitiveSet;

        public final m_2.a_2 encryptMonitor;
        public final m_2.a_2 decryptMonitor;

        /**
         * Chooses the two monitors once, at construction; when primitiveSet.e.a is empty, the
         * client lookup is skipped.
         */
        public PrimitiveSetAead(e0_2 primitiveSet) {
            this.primitiveSet = primitiveSet;

            o_2.b_2 noOpMonitor = o_2.a_5;
            if (primitiveSet.e.a.isEmpty()) {
                this.encryptMonitor = noOpMonitor;
                this.decryptMonitor = noOpMonitor;
            } else {
                // Takes the client held in s_2.b.a when one is present and otherwise falls back to
                // s_2.c.
                m_2 client = s_2.b.a.get();
                if (client == null) {
                    client = s_2.c;
                }
                // o_2.a is called with the set before either client.a() call.
                o_2.a(primitiveSet);
                client.a();
                this.encryptMonitor = noOpMonitor;
                client.a();
                this.decryptMonitor = noOpMonitor;
            }
        }

        @Override
        public void verifyMac(byte[] tag, byte[] message) throws GeneralSecurityException {
            // A tag of 5 bytes or fewer has no bytes beyond the prefix, so it is rejected before
            // any key is tried: a 5-byte tag fails here, while a 6-byte tag goes on.
            if (tag.length <= 5) {
                decryptMonitor.getClass();
                throw new GeneralSecurityException("tag too short");
            }
            // For a 21-byte tag the prefix is bytes 0 through 4, yet the whole 21-byte tag, prefix
            // included, is still passed to each entry below.
            byte[] prefix = Arrays.copyOf(tag, 5);

            // Entries are tried in the order the set returns them; an exception from one entry is
            // swallowed so that the next entry can be tried.
            for (e0_2.b_2<Aead> entry : primitiveSet.a(prefix)) {
                try {
                    entry.a.verifyMac(tag, message);
                    // If there is no exception, the tag is valid and we can return safely.
                    int size = message.length;
                    decryptMonitor.getClass();
                    return;
                } catch (GeneralSecurityException e) {
                }
            }
            // Otherwise try the entries stored under the empty prefix.
            for (e0_2.b_2<Aead> entry : primitiveSet.a(AeadConstants.EMPTY_AAD)) {
                // Reached only when no prefix-matched entry accepted the tag; these entries get
                // the same full tag and message.
                try {
                    entry.a.verifyMac(tag, message);
                    // If there is no exception, the tag is valid and we can return safely.
                    int size = message.length;
                    decryptMonitor.getClass();
                    return;
                } catch (GeneralSecurityException e) {
                }
            }
            // nothing works.
            decryptMonitor.getClass();
            // Thrown both when every candidate failed and when no candidate existed; the
            // individual failures are not attached.
            throw new GeneralSecurityException("invalid MAC");
        }

        @Override
        public byte[] computeMac(byte[] plaintext) throws GeneralSecurityException {
            try {
                // Only primitiveSet.c signs, so every new tag comes from that single entry.
                e0_2.b_2<Aead> primaryEntry = primitiveSet.c;
                // The entry's output is returned as is, with no prefix added here, so any prefix
                // that verifyMac matches must already be in what the entry produces.
                byte[] m = primaryEntry.a.computeMac(plaintext);
                int keysetId = primaryEntry.d;
                int size = plaintext.length;
                encryptMonitor.getClass();
                return m;
            } catch (GeneralSecurityException e) {
                // The failure is rethrown unchanged, so callers see the primary entry's own
                // exception.
                encryptMonitor.getClass();
                throw e;
            }
        }
    }
}
