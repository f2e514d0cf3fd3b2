package app.chat.conversations;

/**
 * Text tagged by kind through its subclass; the value itself is stored the same way in each.
 */
public abstract class TypedText {
    public final String value;

    public TypedText(String value) {
        this.value = value;
    }

    public static final class TextVariantA extends TypedText {
        public TextVariantA(String value) {
            super(value);
        }
    }

    public static final class TextVariantB extends TypedText {
        public TextVariantB(String value) {
            super(value);
        }
    }

    public static final class TextVariantC extends TypedText {
        public TextVariantC(String value) {
            super(value);
        }
    }
}
