/*
 * Holds one post-like record decoded from JSON with kotlinx.serialization. Snake_case keys map to
 * camelCase properties through per-property serial names. The record nests other remote models and
 * a list of responses of this same type, so a reply tree decodes recursively in one pass. Its
 * toString prints under the name Result and lists every property, so printing a record also prints
 * all nested responses in full. Equality, hashing and copy still come from the data class. Each
 * property is a @JvmField, so Java callers read public fields directly instead of going through
 * getters.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With the library's default Json settings, only properties that have a default, such as body or
 * hlsUrl, may be missing from the input; then they fall back to null. Any other property must be
 * present even when its type is nullable, or decoding throws. id and memberId are non-null Int, so
 * an explicit null there also fails by default. The class-level serial name replaces the class
 * name wherever the format records type names, for example in polymorphic type tags, so renaming
 * this class does not change that name.
 */
@Serializable
@SerialName("com.norvorio.community.data.model.remote.Result")
data class Result2(
    @SerialName("class_name") @JvmField val className : String?,
    @JvmField val id : Int,
    @JvmField val title : String?,
    @JvmField val body : String? = null,
    @SerialName("member_id") @JvmField val memberId : Int,
    @SerialName("brand_ident") @JvmField val brandIdent : String?,
    @SerialName("brand_name") @JvmField val brandName : String? = null,
    @SerialName("post_type") @JvmField val postType : String?,
    @SerialName("parent_id") @JvmField val parentId : Int?,
    @SerialName("parent_title") @JvmField val parentTitle : String? = null,
    @SerialName("poster_id") @JvmField val posterId : Int?,
    @SerialName("poster_url") @JvmField val posterUrl : String?,
    @SerialName("thumbnail_url") @JvmField val thumbnailUrl : String?,
    @SerialName("graphic_url") @JvmField val graphicUrl : String?,
    @SerialName("video_id") @JvmField val videoId : Int?,
    @SerialName("video_url") @JvmField val videoUrl : String?,
    @SerialName("is_portrait") @JvmField val isPortrait : Boolean?,
    @SerialName("hls_url") @JvmField val hlsUrl : String? = null,
    @SerialName("first_segment_url") @JvmField val firstSegmentUrl : String? = null,
    @SerialName("transcript_id") @JvmField val transcriptId : Int?,
    @SerialName("transcript_url") @JvmField val transcriptUrl : String?,
    @SerialName("is_reel") @JvmField val isReel : Boolean?,
    @SerialName("is_featured") @JvmField val isFeatured : Boolean?,
    @SerialName("is_trending") @JvmField val isTrending : Boolean?,
    @JvmField val visibility : String?,
    @SerialName("overlay_text_color") @JvmField val overlayTextColor : String?,
    @SerialName("posted_int") @JvmField val postedInt : Long?,
    @SerialName("created_int") @JvmField val createdInt : Long?,
    @SerialName("updated_int") @JvmField val updatedInt : Long?,
    @SerialName("is_answered") @JvmField val isAnswered : Boolean? = null,
    @SerialName("is_liked") @JvmField val isLiked : Boolean?,
    @SerialName("is_viewed") @JvmField val isViewed : Boolean?,
    @JvmField val pillar : PillarRemote? = null,
    @JvmField val member : MemberRemote? = null,
    @SerialName("response_ids") @JvmField val responseIds : List<Int?>?,
    @JvmField val responses : List<Result2>?,
    @SerialName("responses_count") @JvmField val responsesCount : Int? = null,
    @SerialName("reaction_ids") @JvmField val reactionIds : List<Int?>?,
    @JvmField val reactions : List<Reaction>?,
    @SerialName("comment_count") @JvmField val commentCount : Int?,
    @SerialName("liked_count") @JvmField val likedCount : Int?,
    @SerialName("attachment_ids") @JvmField val attachmentIds : List<String?>?,
    @JvmField val attachments : List<String?>?,
    @SerialName("tag_ids") @JvmField val tagIds : List<Int?>?,
    @JvmField val tags : List<TagRemote>?,
    @JvmField val parent : Parent? = null,
    @SerialName("thread_text") @JvmField val threadText : String? = null,
    @SerialName("link_text") @JvmField val linkText : String? = null,
    @SerialName("link_url") @JvmField val linkUrl : String? = null
) {
    // Printed under the model's serial name rather than this class's name
    override fun toString(): String =
        "Result(className=$className, id=$id, title=$title, body=$body, memberId=$memberId, " +
            "brandIdent=$brandIdent, brandName=$brandName, postType=$postType, parentId=$parentId, " +
            "parentTitle=$parentTitle, posterId=$posterId, posterUrl=$posterUrl, thumbnailUrl=$thumbnailUrl, " +
            "graphicUrl=$graphicUrl, videoId=$videoId, videoUrl=$videoUrl, isPortrait=$isPortrait, " +
            "hlsUrl=$hlsUrl, firstSegmentUrl=$firstSegmentUrl, transcriptId=$transcriptId, " +
            "transcriptUrl=$transcriptUrl, isReel=$isReel, isFeatured=$isFeatured, isTrending=$isTrending, " +
            "visibility=$visibility, overlayTextColor=$overlayTextColor, postedInt=$postedInt, " +
            "createdInt=$createdInt, updatedInt=$updatedInt, isAnswered=$isAnswered, isLiked=$isLiked, " +
            "isViewed=$isViewed, pillar=$pillar, member=$member, responseIds=$responseIds, " +
            "responses=$responses, responsesCount=$responsesCount, reactionIds=$reactionIds, " +
            "reactions=$reactions, commentCount=$commentCount, likedCount=$likedCount, " +
            "attachmentIds=$attachmentIds, attachments=$attachments, tagIds=$tagIds, tags=$tags, " +
            "parent=$parent, threadText=$threadText, linkText=$linkText, linkUrl=$linkUrl)"
}
