/*
 * Converts a remote Result2 post into a Reel, with member, pillar and tags mapped by the injected
 * converters. On the same input type, it differs from CourseMapper in several ways. Media URLs
 * stay nullable, an empty body becomes null, and postedInt defaults to 0. The remote parent is
 * kept as is, and nested responses are not converted.
 */
package mapping.convert;

import app.theme2.Member;
import app.theme2.Pillar;
import app.theme2.Reel;
import app.theme2.Tags.Tag;
import app.theme2.Visibility;

import data.model.remote.MemberRemote;
import data.model.remote.Parent;
import data.model.remote.PillarRemote;
import data.model.remote.Result2;
import data.model.remote.TagRemote;

import java.util.List;

public final class SessionMapper implements Converter<Result2, Reel> {

    public final Converter<MemberRemote, Member> userConverter;
    public final Converter<PillarRemote, Pillar> addressConverter;
    public final ListConverter<TagRemote, Tag> ratingConverter;

    /**
     * Needs the same dependencies as CourseMapper; the concrete mapper classes are required,
     * though the fields use the interfaces.
     */
    public SessionMapper(final UserMapper userConverter,
                         final AddressMapper addressConverter,
                         final ListConverterImpl<TagRemote, Tag> ratingConverter) {
        this.userConverter = userConverter;
        this.addressConverter = addressConverter;
        this.ratingConverter = ratingConverter;
    }

    @Override
    public Reel convert(final Result2 object) {
        final int id = object.id;
        final String title = object.title != null ? object.title : "";
        // Null and empty body both give null, so "" becomes null, while a null title becomes "".
        final String body = object.body != null && !object.body.isEmpty() ? object.body : null;

        final Member member = object.member != null ? userConverter.convert(object.member) : null;

        final Pillar pillar = object.pillar != null ? this.addressConverter.convert(object.pillar) : null;

        // The media and transcript URLs pass through unchanged and can be null; no empty-string
        // default is applied.
        final String thumbnailUrl = object.thumbnailUrl;
        final String posterUrl = object.posterUrl;
        final String videoUrl = object.videoUrl;
        final String hlsUrl = object.hlsUrl;
        final String firstSegmentUrl = object.firstSegmentUrl;
        final String transcriptUrl = object.transcriptUrl;

        final boolean isLiked = object.isLiked != null ? object.isLiked : false;
        final int likedCount = object.likedCount != null ? object.likedCount : 0;
        final int commentCount = object.commentCount != null ? object.commentCount : 0;

        final Visibility visibility;
        if (object.visibility != null) {
            // Uses the same exact, case-sensitive mapping as CourseMapper, so any other string,
            // such as "PENDING", gives null.
            switch (object.visibility) {
                case "denied":
                    visibility = Visibility.Denied.INSTANCE;
                    break;
                case "pending":
                    visibility = Visibility.Pending.INSTANCE;
                    break;
                case "published":
                    visibility = Visibility.Published.INSTANCE;
                    break;
                case "unpublished":
                    visibility = Visibility.Unpublished.INSTANCE;
                    break;
                default:
                    visibility = null;
                    break;
            }
        } else {
            visibility = null;
        }

        // A missing postedInt becomes 0L, so it cannot be told apart from an actual 0.
        final long postedInt = object.postedInt != null ? object.postedInt : 0L;

        // ListConverterImpl returns an empty list when tags is null.
        final List<Tag> tags = (List<Tag>) ratingConverter.convert(object.tags);
        final boolean isViewed = object.isViewed != null ? object.isViewed : false;

        // The remote Parent is stored in the Reel without conversion and can be null.
        final Parent parent = object.parent;

        // Empty strings count as absent: both null and "" map to null.
        final String threadText = object.threadText !=null && !object.threadText.isEmpty() ? object.threadText : null;
        final String linkText = object.linkText !=null && !object.linkText.isEmpty() ? object.linkText : null;
        final String linkUrl = object.linkUrl !=null && !object.linkUrl.isEmpty() ? object.linkUrl : null;

        return new Reel(
                id,
                title,
                body,
                member,
                pillar,
                thumbnailUrl,
                posterUrl,
                videoUrl,
                hlsUrl,
                firstSegmentUrl,
                transcriptUrl,
                isLiked,
                isViewed,
                likedCount,
                commentCount,
                visibility,
                postedInt,
                tags,
                parent,
                threadText,
                linkText,
                linkUrl
        );
    }
}
