/*
 * Maps a media item's optional width and height attributes to a Portrait or Landscape ImageSize.
 */
package app.chat.conversations;

import com.quanebex.userapp.modules.chat.Media;
import com.quanebex.userapp.modules.chat.SizeAttributes;

public final class MediaSizes {

    // Without both sizes the default portrait size is used; otherwise the longer side picks the orientation.
    public static final ImageSize sizeFor(Media media) {
        SizeAttributes attributes;
        if (media != null) {
            attributes = media.getSizeAttributes();
        } else {
            attributes = null;
        }
        if ((attributes != null ? attributes.getWidth() : null) != null) {
            Integer height = attributes.getHeight();
            if (height != null) {
                int heightValue = height;
                Integer width = attributes.getWidth();
                int widthValue = width;
                if (heightValue > widthValue) {
                    // Portrait keeps the height at 260 through mask 2 and scales the width by the
                    // aspect ratio: 600 wide by 1200 high gives a ratio of 0.5 and a width of 130.
                    double ratio = (double) width.intValue() / height.intValue();
                    return new ImageSize.Portrait((int) (260 * ratio), 2);
                }
                // Equal sides also land here. 800 by 400 gives a ratio of 0.5 and a 260 by 130
                // Landscape, and a square gives 260 by 260.
                double ratio = (double) height.intValue() / width.intValue();
                return new ImageSize.Landscape((int) (260 * ratio));
            }
        }
        return new ImageSize.Portrait(0.0F, 3);
    }
}
