/*
 * Lists the photo sources as three singleton variants: gallery, photo camera and video camera.
 * Each variant overrides equals, hashCode and toString, so any two objects of the same variant act
 * as the same value in comparisons, hash sets and map keys, even if they are not the shared
 * INSTANCE.
 */
package com.quanebex.userapp.shared.composephoto;

public interface PhotoSource {
    public static final class Gallery implements PhotoSource {
        public static final Gallery INSTANCE = new Gallery();

        /**
         * Equality depends only on the runtime class, so every Gallery object equals every other
         * Gallery object.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Gallery)) {
                return false;
            }
            Gallery gallery = (Gallery) obj;
            return true;
        }

        /**
         * A fixed constant keeps hashCode in line with the class-only equals, because all equal
         * Gallery objects must hash alike.
         */
        @Override
        public final int hashCode() {
            return 118744593;
        }

        @Override
        public final String toString() {
            return "Gallery";
        }
    }

    public static final class PhotoCamera implements PhotoSource {
        public static final PhotoCamera INSTANCE = new PhotoCamera();

        /**
         * Follows the same class-only equality as Gallery, so a PhotoCamera never equals a Gallery
         * or a VideoCamera.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PhotoCamera)) {
                return false;
            }
            PhotoCamera photoCamera = (PhotoCamera) obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1792084170;
        }

        @Override
        public final String toString() {
            return "PhotoCamera";
        }
    }

    /**
     * Follows the same pattern as the other variants, including a fixed hash, a class-only equals
     * and a readable name from toString.
     */
    public static final class VideoCamera implements PhotoSource {
        public static final VideoCamera INSTANCE = new VideoCamera();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VideoCamera)) {
                return false;
            }
            VideoCamera videoCamera = (VideoCamera) obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1850592577;
        }

        @Override
        public final String toString() {
            return "VideoCamera";
        }
    }
}
