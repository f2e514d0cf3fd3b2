package app.chat.conversations;

/**
 * An attachment's mime type, tagged by kind (image, video or PDF) through its subclass.
 */
public abstract class TypedText {
    public final String value;

    public TypedText(String value) {
        this.value = value;
    }

    public static final class Image extends TypedText {
        public Image(String value) {
            super(value);
        }
    }

    public static final class Video extends TypedText {
        public Video(String value) {
            super(value);
        }
    }

    public static final class Pdf extends TypedText {
        public Pdf(String value) {
            super(value);
        }
    }
}
