/*
 * Loads images from content URIs as downscaled bitmaps turned upright by their EXIF orientation,
 * writes them as JPEG files, and builds paths for temporary image files. saveBitmap calls
 * loadBitmap and compresses its result into the given file. createTempImageFile only makes the
 * folder and the path; it does not create the file. loadBitmap opens the URI three times: once for
 * bounds, once to decode and once to read orientation. Outcome offers two singleton results, and
 * ImageSize is a width and height value type.
 */
package me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public final class ImageUtils {

    /**
     * Returns true once the JPEG is written and false on any exception, including the
     * NullPointerException that compress throws when loadBitmap returns null.
     */
    public static boolean saveBitmap(Context context, Uri imageUri, File outputFile) {
        FileOutputStream fos = null;
        try {
            Bitmap bitmap = loadBitmap(context, imageUri);
            fos = new FileOutputStream(outputFile);
            // JPEG quality is 75 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75/*%1-100*/, fos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Timber.Forest.e(e, "Error writing image to file: %1$s", outputFile);
            return false;
        } finally {
            // Closing here releases the stream on both the success path and the failure path; a
            // close error is only logged and does not change the returned value.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Timber.Forest.e(e, "Error closing bitmap output stream");
                }
            }
        }
    }

    /**
     * The file name embeds the time down to milliseconds, so two calls in the same millisecond
     * produce the same path.
     */
    public static File createTempImageFile(Context context) throws IOException {
        String picturesDirectory = Environment.DIRECTORY_PICTURES;
        // Create an image file name
        String imageFileName = "afm_tmp_img_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date()) + ".jpg";

        // The files go in a "tempAnytime" folder under the app's private files directory, which is
        // created on first use.
        File storageDir = new File(context.getFilesDir(), "tempAnytime");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File imageFile = new File(storageDir.getAbsolutePath() + File.separator + imageFileName);

        return imageFile;
    }

    /**
     * Returns null if a stream cannot be opened or the data does not decode, and returns whatever
     * was decoded if an IOException occurs. Other exceptions reach the caller.
     */
    public static Bitmap loadBitmap(Context context, Uri imageUri) {
        Bitmap imgFile = null;

        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With this flag set, decodeStream allocates no pixels and only fills outWidth and
            // outHeight.
            o.inJustDecodeBounds = true;

            // First decode with inJustDecodeBounds=true to check dimensions
            InputStream isBounds = context.getContentResolver().openInputStream(imageUri);
            if (isBounds != null) {
                try {
                    BitmapFactory.decodeStream(isBounds, null, o);
                } finally {
                    isBounds.close();
                }
            }

            // Calculate inSampleSize
            o.inSampleSize = 1;
            // Doubles the sample size until both sides fit within 2000 px. For a 4032x3024 image
            // the size goes 1, 2, 4, decoding about 1008x756. If the bounds could not be read, the
            // dimensions are not positive and the loop does not run.
            while (o.outWidth / o.inSampleSize > 2000 || o.outHeight / o.inSampleSize > 2000) {
                o.inSampleSize *= 2;
            }

            // Decode bitmap with inSampleSize set
            o.inJustDecodeBounds = false;

            // A fresh stream is needed because the bounds pass already read and closed the first
            // one.
            InputStream isImage = context.getContentResolver().openInputStream(imageUri);
            if (isImage != null) {
                try {
                    imgFile = BitmapFactory.decodeStream(isImage, null, o);
                } finally {
                    isImage.close();
                }
            }

            // Rotate the image according to its EXIF orientation
            if (imgFile != null) {
                // A third stream feeds ExifInterface, which reads the orientation tag from the
                // start of the data.
                InputStream isExif = context.getContentResolver().openInputStream(imageUri);
                if (isExif != null) {
                    try {
                        ExifInterface exif = null;

                        // If EXIF parsing fails, the error is only printed and orientation stays
                        // 0, so the bitmap is not rotated.
                        try {
                            exif = new ExifInterface(isExif);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int orientation = 0;
                        if (exif != null) {
                            orientation = exif.getAttributeInt("Orientation", 0);
                        }

                        int rotate = 0;
                        // EXIF orientations 6, 3 and 8 map to 90, 180 and 270 degree turns.
                        // Mirrored or unknown values leave rotate at 0.
                        switch(orientation) {
                            case 6: rotate = 90; break;
                            case 3: rotate = 180; break;
                            case 8: rotate = 270; break;
                        }

                        if (rotate != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotate);
                            // Rotating copies the bitmap with filtering, so a 1008x756 image
                            // turned 90 degrees becomes 756x1008.
                            imgFile = Bitmap.createBitmap(imgFile, 0, 0, imgFile.getWidth(), imgFile.getHeight(), matrix, true);
                        }
                    } finally {
                        isExif.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Timber.Forest.e(e, "Error loading image from uri: %1$s", imageUri.getPath());
        }

        // Still holds any bitmap decoded before an IOException, or null.
        return imgFile;
    }

    /**
     * A two-state result where each variant is one shared instance, so identity comparison is
     * enough.
     */
    public abstract static class Outcome {
        public static final class Ok extends Outcome {
            public static final Ok INSTANCE = new Ok();
        }

        public static final class Failed extends Outcome {
            public static final Failed INSTANCE = new Failed();
        }
    }

    /**
     * Immutable pixel dimensions that compare by value.
     */
    public static final class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ImageSize)) {
                return false;
            }
            ImageSize other = (ImageSize) o;
            if (width != other.width) {
                return false;
            }
            return height == other.height;
        }

        @Override
        public int hashCode() {
            // Equal sizes hash equally; for example 2x3 gives 2*31+3 = 65.
            return Integer.hashCode(width) * 31 + Integer.hashCode(height);
        }

        @Override
        public String toString() {
            return "ImageSize(width=" + width + ", height=" + height + ')';
        }
    }
}
