/*
 * Models displayed image dimensions as two variants. Landscape fixes the width at 260 and takes a
 * height, while Portrait takes a width and a bit mask that can replace it with 195 and sets the
 * height to 260 or 0. Each variant copies the base width and height into its own fields and builds
 * equality, hashing and text from those copies.
 */
package app.chat.conversations;

/**
 * Width and height of an image.
 */
public abstract class ImageSize {
    public final float width;
    public final float height;

    public ImageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static final class Landscape extends ImageSize {
        public final float imageWidth;
        public final float imageHeight;

        /**
         * Width is always 260, so a Landscape is set by its height alone: new Landscape(130) gives
         * 260 by 130.
         */
        public Landscape(float imageHeight) {
            super(260, imageHeight);
            imageWidth = 260;
            this.imageHeight = imageHeight;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ImageSize.Landscape)) {
                return false;
            }
            ImageSize.Landscape other = (ImageSize.Landscape) o;
            // Float.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
            // consistent with Float.hashCode.
            if (Float.compare(imageWidth, other.imageWidth) != 0) {
                return false;
            }
            if (Float.compare(imageHeight, other.imageHeight) != 0) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines the two hashes as 31 times the width hash plus the height hash, over the
            // same fields equals compares.
            int result = Float.hashCode(imageWidth) * 31;
            return Float.hashCode(imageHeight) + result;
        }

        @Override
        public final String toString() {
            // Each value gets a .dp suffix, for example Landscape(imageWidth=260.0.dp,
            // imageHeight=130.0.dp).
            StringBuilder builder = new StringBuilder("Landscape(imageWidth=");
            builder.append(imageWidth).append(".dp, imageHeight=");
            return builder.append(imageHeight).append(".dp)").toString();
        }
    }

    public static final class Portrait extends ImageSize {
        public final float imageWidth;
        public final float imageHeight;

        /**
         * Mask 3 yields 195 by 260, mask 2 keeps the given width with height 260, mask 1 gives 195
         * by 0, and mask 0 keeps the width with height 0. Higher bits are ignored.
         */
        public Portrait(float imageWidth, int defaultsMask) {
            // Bit 1 of the mask selects the default width, bit 2 the default height.
            super((defaultsMask & 1) != 0 ? 195 : imageWidth, (defaultsMask & 2) != 0 ? 260 : 0.0F);
            // The fields are copied from the already-resolved base values, so they hold the
            // defaults whenever mask bits were set.
            this.imageWidth = width;
            imageHeight = height;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ImageSize.Portrait)) {
                return false;
            }
            ImageSize.Portrait other = (ImageSize.Portrait) o;
            if (Float.compare(imageWidth, other.imageWidth) != 0) {
                return false;
            }
            if (Float.compare(imageHeight, other.imageHeight) != 0) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int result = Float.hashCode(imageWidth) * 31;
            return Float.hashCode(imageHeight) + result;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Portrait(imageWidth=");
            builder.append(imageWidth).append(".dp, imageHeight=");
            return builder.append(imageHeight).append(".dp)").toString();
        }
    }
}
