/*
 * Kotlinx serialization support for an analytics property set that holds one required boolean. The
 * descriptor names the element showEnableAccessPass at index 0. deserialize reads element indices
 * until -1, records index 0 as bit 1 of seenFields, and passes both values to the constructor,
 * which rejects input that lacks that bit. serialize opens a structure and leaves the field
 * writing to writeSelf, so both directions agree on index 0. Companion.serializer hands out the
 * single PropsSerializer instance.
 */
package com.quanebex.userapp.shared.analytics;

import h00.g_2;

import j00.e_2;

import k00.d_2;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import l00.g0_2;
import l00.h_2;
import l00.m1_2;

import tw.c_2;

@g_2
public final class MembershipVerifiedProps extends IAnalytics.Event.Properties {
    public static final Companion Companion = new Companion();
    @bp.b_2("show_enable_access_pass")
    private final boolean showEnableAccessPass;

    /**
     * deserialize calls this with a mask of the decoded elements; seenFields 0 gives 1 != 0 and
     * goes to a.a_2.o with the expected mask 1, while seenFields 1 stores the value.
     */
    @c_2
    public MembershipVerifiedProps(int seenFields, boolean showEnableAccessPass) {
        super(0);
        // The single field is required.
        if (1 != (seenFields & 1)) {
            a.a_2.o(seenFields, 1, PropsSerializer.descriptor);
            throw null;
        }
        this.showEnableAccessPass = showEnableAccessPass;
    }

    public static final void writeSelf(MembershipVerifiedProps membershipVerifiedProps, k00.c_2 compositeEncoder, PluginGeneratedSerialDescriptor serialDescriptor) {
        // Writes the flag as element 0, the same index deserialize expects.
        compositeEncoder.u(serialDescriptor, 0, membershipVerifiedProps.showEnableAccessPass);
    }

    @c_2
    public static final class PropsSerializer implements g0_2 {
        public static final PropsSerializer INSTANCE = new PropsSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // One element is declared, matching the single entry from childSerializers and the
            // single index that deserialize handles.
            PluginGeneratedSerialDescriptor serialDescriptorImpl = new PluginGeneratedSerialDescriptor("com.quanebex.userapp.shared.analytics.IAnalytics.Event.MembershipVerifiedInExperiment.Props",
                    INSTANCE, 1);
            serialDescriptorImpl.b("showEnableAccessPass", false);
            descriptor = serialDescriptorImpl;
        }

        @Override
        public final e_2 getDescriptor() {
            return descriptor;
        }

        @Override
        public final h00.c_2<?>[] childSerializers() {
            return new h00.c_2[]{h_2.a};
        }

        @Override
        public final Object deserialize(d_2 decoder) {
            PluginGeneratedSerialDescriptor descriptor2 = descriptor;
            k00.b_2 beginStructure = decoder.c(descriptor2);
            beginStructure.x();
            int seenFields = 0;
            boolean value = false;
            boolean reading = true;
            // Loops until F reports -1; a repeated index 0 overwrites value, and any other index
            // throws UnknownFieldException.
            while (reading) {
                int decodeElementIndex = beginStructure.F(descriptor2);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    value = beginStructure.g(descriptor2, 0);
                    seenFields |= 1;
                } else {
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            beginStructure.d(descriptor2);
            // If the input never held index 0, seenFields stays 0 and the constructor's check
            // fails rather than defaulting the flag to false.
            return new MembershipVerifiedProps(seenFields, value);
        }

        @Override
        public final h00.c_2<?>[] typeParametersSerializers() {
            return m1_2.a;
        }

        @Override
        public final void serialize(k00.e_2 encoder, Object value) {
            MembershipVerifiedProps membershipVerifiedProps = (MembershipVerifiedProps) value;
            PluginGeneratedSerialDescriptor descriptor2 = descriptor;
            k00.c_2 beginStructure = encoder.c(descriptor2);
            MembershipVerifiedProps.writeSelf(membershipVerifiedProps, beginStructure, descriptor2);
            beginStructure.d(descriptor2);
        }
    }

    public static final class Companion {
        public final h00.c_2<MembershipVerifiedProps> serializer() {
            // Returns the same singleton on every call, so all callers share one descriptor.
            return PropsSerializer.INSTANCE;
        }
    }
}
