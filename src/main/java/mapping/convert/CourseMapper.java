/*
 * Converts a remote Result2 post into a Question, filling absent fields with "", 0 or false.
 * Member, pillar and tag data go through the injected converters. Responses are converted by this
 * same method recursively, so a reply tree of any depth becomes nested Questions. Visibility
 * strings and the overlay color are parsed into typed values, and anything unrecognised becomes
 * null.
 */
package mapping.convert;

import app.bridge.ColorUtils;

import android.graphics.Color;

import app.theme2.Member;
import app.theme2.Pillar;
import app.theme2.Question;
import app.theme2.Tags.Tag;
import app.theme2.Visibility;

import data.model.remote.MemberRemote;
import data.model.remote.PillarRemote;
import data.model.remote.Result2;
import data.model.remote.TagRemote;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.collections.CollectionsKt;

import graphics.Color2;

public final class CourseMapper implements Converter<Result2, Question> {

    public final ListConverter<TagRemote, Tag> ratingConverter;
    public final Converter<MemberRemote, Member> userConverter;
    public final Converter<PillarRemote, Pillar> addressConverter;

    /**
     * Takes the concrete mapper classes, so only those implementations can be injected, while the
     * fields keep the interface types.
     */
    public CourseMapper(final UserMapper userConverter,
                        final AddressMapper addressConverter,
                        final ListConverterImpl<TagRemote, Tag> ratingConverter) {
        this.ratingConverter = ratingConverter;
        this.userConverter = userConverter;
        this.addressConverter = addressConverter;
    }

    @Override
    public Question convert(final Result2 object) {

        // id and memberId are read with no null check, unlike most of the fields below.
        final int id = object.id;
        final String title = object.title != null ? object.title : "";
        final String body = object.body != null ? object.body : "";
        final int commentCount = object.commentCount != null ? object.commentCount : 0;
        final boolean isAnswered = object.isAnswered != null ? object.isAnswered : false;
        final boolean isTrending = object.isTrending != null ? object.isTrending : false;
        final boolean isLiked = object.isLiked != null ? object.isLiked : false;
        final int likedCount = object.likedCount != null ? object.likedCount : 0;
        final boolean isReel = object.isReel != null ? object.isReel : false;
        final String thumbnailUrl = object.thumbnailUrl != null ? object.thumbnailUrl : "";
        final String posterUrl = object.posterUrl != null ? object.posterUrl : "";
        final int memberId = object.memberId;
        // A missing member, or a missing pillar below, stays null in the Question instead of being
        // replaced by a default object.
        final Member member = object.member != null ? this.userConverter.convert(object.member) : null;
        // No null check is needed on tags, because ListConverterImpl returns an empty list for
        // null input.
        final List<Tag> tags = (List<Tag>) this.ratingConverter.convert(object.tags);
        final Pillar pillar = object.pillar != null ? this.addressConverter.convert(object.pillar) : null;
        final List<Question> responses;
        if (object.responses != null) {
            // The initial capacity is the size of responses, or 10 when it is not a Collection;
            // each element is mapped by this same convert, which covers nested responses at any
            // depth.
            final List<Question> convertedResponses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) object.responses, 10));
            for (final Result2 response : object.responses) {
                convertedResponses.add(convert(response));
            }
            responses = convertedResponses;
        } else {
            // Without responses, the Question gets Kotlin's shared EmptyList, which is read-only.
            responses = (List<Question>) (List) EmptyList.INSTANCE;
        }
        final int responsesCount = object.responsesCount != null ? object.responsesCount : 0;
        final Visibility visibility;
        if (object.visibility != null) {
            // Matching is exact and case-sensitive, so "Published" or any unlisted string gives
            // null, the same as a missing value.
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
        // A null or malformed color string such as "red1" gives a null color, which the UI shows in
        // its default title color.
        final Color2 overlayTextColor = parseColorOrNull(object.overlayTextColor);
        // postedInt keeps a null value here, whereas SessionMapper turns a null postedInt into 0L.
        final Long postedInt = object.postedInt;

        // The parent's fields are flattened into the Question; without a parent, parentId is null
        // while the title, counts and liked flag fall back to "", 0 and false.
        final Integer parentId = object.parent != null ? object.parent.id : null;
        final String parentTitle = object.parent != null && object.parent.title != null ? object.parent.title : "";
        final int parentResponsesCount = object.parent != null && object.parent.responsesCount != null ? object.parent.responsesCount : 0;
        final int parentLikedCount = object.parent != null && object.parent.likedCount != null ? object.parent.likedCount : 0;
        final boolean parentIsLiked = object.parent != null && object.parent.isLiked != null ? object.parent.isLiked : false;

        final String videoUrl = object.videoUrl != null ? object.videoUrl : "";
        final boolean isPortrait = object.isPortrait != null ? object.isPortrait : false;

        // Null and empty strings both become null here, the reverse of the title and body handling
        // above, which turns null into "".
        final String threadText = object.threadText !=null && !object.threadText.isEmpty() ? object.threadText : null;
        final String linkText = object.linkText !=null && !object.linkText.isEmpty() ? object.linkText : null;
        final String linkUrl = object.linkUrl !=null && !object.linkUrl.isEmpty() ? object.linkUrl : null;

        return new Question(
                id,
                title,
                body,
                memberId,
                member,
                commentCount,
                isReel,
                thumbnailUrl,
                isAnswered,
                isTrending,
                isLiked,
                likedCount,
                posterUrl,
                tags,
                pillar,
                responses,
                responsesCount,
                visibility,
                overlayTextColor,
                postedInt,
                parentId,
                parentTitle,
                parentResponsesCount,
                parentLikedCount,
                parentIsLiked,
                videoUrl,
                isPortrait,
                threadText,
                linkText,
                linkUrl
        );
    }

    /**
     * Returns null for null input or for any string that Color.parseColor rejects with
     * IllegalArgumentException; a value such as "#FF0000" parses to an int color, which
     * ColorUtils.toColorLong converts before it is wrapped in Color2.
     */
    private static Color2 parseColorOrNull(final String color) {
        if (color == null) {
            return null;
        }
        try {
            return new Color2(ColorUtils.toColorLong(Color.parseColor(color)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
