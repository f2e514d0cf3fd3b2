/*
 * Three environment subclasses, each holding a fixed host and domain, with equality by subclass
 * and its name for toString.
 */
package sdk;

/**
 * Each subclass pairs a service host with a domain. Use the INSTANCE singletons.
 */
public abstract class ProgramEngineEnvironment {
    /**
     * Final fields set once in the constructor, which any code can read directly.
     */
    public final String host;
    public final String domain;

    public static final class Demo extends ProgramEngineEnvironment {
        /**
         * Shared instance; the public constructor still allows other instances, and those compare
         * equal to this one.
         */
        public static final Demo INSTANCE = new Demo();

        public Demo() {
            // The host and domain strings here must stay matched to each other.
            super("demo-pe.service.example", "dev.mobile.example");
        }

        @Override
        public boolean equals(Object other) {
            // Equality goes by subclass, so any Demo equals any other Demo. The constant hashCode
            // keeps this consistent.
            return this == other || (other instanceof Demo);
        }

        @Override
        public int hashCode() {
            // A fixed value for each subclass, which matches equals because equals ignores the
            // fields.
            return 550931277;
        }

        @Override
        public String toString() {
            return "Demo";
        }
    }

    /**
     * Same shape as Demo; a Production never equals a Demo or a Staging, whatever their fields
     * hold.
     */
    public static final class Production extends ProgramEngineEnvironment {
        public static final Production INSTANCE = new Production();

        public Production() {
            super("pe.service.example", "mobile.example");
        }

        @Override
        public boolean equals(Object other) {
            return this == other || (other instanceof Production);
        }

        @Override
        public int hashCode() {
            return -438614365;
        }

        @Override
        public String toString() {
            return "Production";
        }
    }

    /**
     * Same pattern again, with its own fixed hash and name.
     */
    public static final class Staging extends ProgramEngineEnvironment {
        public static final Staging INSTANCE = new Staging();

        public Staging() {
            super("stage-pe.service.example", "staging.mobile.example");
        }

        @Override
        public boolean equals(Object other) {
            return this == other || (other instanceof Staging);
        }

        @Override
        public int hashCode() {
            return -1725457775;
        }

        @Override
        public String toString() {
            return "Staging";
        }
    }

    /**
     * The base class does not override equals, so each subclass supplies its own.
     */
    public ProgramEngineEnvironment(String host, String domain) {
        this.host = host;
        this.domain = domain;
    }
}
