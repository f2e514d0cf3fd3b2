package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps one remote post entry. The serial name differs from this class name, so a polymorphic or
 * class-discriminated payload must carry the full "Result" name shown, not "Result2". Fields with
 * no default are required keys: kotlinx.serialization fails decoding when one is absent, even if
 * its type is nullable, while fields given "= null" may be left out of the JSON. Only id and
 * memberId are non-null, so an explicit null for either fails decoding. The responses field nests
 * this same type, so replies decode recursively to whatever depth the payload has. The id lists
 * allow null elements, so callers must filter them rather than assume every entry is a valid id.
 * The time fields are Long to hold integer timestamps that could exceed Int range. The custom
 * toString must be extended by hand whenever a property is added, or the new field will be
 * silently missing from logs.
 */
@Serializable
@SerialName("com.norvorio.community.data.model.remote.Result")
data class Result2(
    @SerialName("class_name") val className : String?,
    val id : Int,
    val title : String?,
    val body : String? = null,
    @SerialName("member_id") val memberId : Int,
    @SerialName("brand_ident") val brandIdent : String?,
    @SerialName("brand_name") val brandName : String? = null,
    @SerialName("post_type") val postType : String?,
    @SerialName("parent_id") val parentId : Int?,
    @SerialName("parent_title") val parentTitle : String? = null,
    @SerialName("poster_id") val posterId : Int?,
    @SerialName("poster_url") val posterUrl : String?,
    @SerialName("thumbnail_url") val thumbnailUrl : String?,
    @SerialName("graphic_url") val graphicUrl : String?,
    @SerialName("video_id") val videoId : Int?,
    @SerialName("video_url") val videoUrl : String?,
    @SerialName("is_portrait") val isPortrait : Boolean?,
    @SerialName("hls_url") val hlsUrl : String? = null,
    @SerialName("first_segment_url") val firstSegmentUrl : String? = null,
    @SerialName("transcript_id") val transcriptId : Int?,
    @SerialName("transcript_url") val transcriptUrl : String?,
    @SerialName("is_reel") val isReel : Boolean?,
    @SerialName("is_featured") val isFeatured : Boolean?,
    @SerialName("is_trending") val isTrending : Boolean?,
    val visibility : String?,
    @SerialName("overlay_text_color") val overlayTextColor : String?,
    @SerialName("posted_int") val postedInt : Long?,
    @SerialName("created_int") val createdInt : Long?,
    @SerialName("updated_int") val updatedInt : Long?,
    @SerialName("is_answered") val isAnswered : Boolean? = null,
    @SerialName("is_liked") val isLiked : Boolean?,
    @SerialName("is_viewed") val isViewed : Boolean?,
    val pillar : PillarRemote? = null,
    val member : MemberRemote? = null,
    @SerialName("response_ids") val responseIds : List<Int?>?,
    val responses : List<Result2>?,
    @SerialName("responses_count") val responsesCount : Int? = null,
    @SerialName("reaction_ids") val reactionIds : List<Int?>?,
    val reactions : List<Reaction>?,
    @SerialName("comment_count") val commentCount : Int?,
    @SerialName("liked_count") val likedCount : Int?,
    @SerialName("attachment_ids") val attachmentIds : List<String?>?,
    val attachments : List<String?>?,
    @SerialName("tag_ids") val tagIds : List<Int?>?,
    val tags : List<Tag2>?,
    val parent : Parent? = null,
    @SerialName("thread_text") val threadText : String? = null,
    @SerialName("link_text") val linkText : String? = null,
    @SerialName("link_url") val linkUrl : String? = null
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
