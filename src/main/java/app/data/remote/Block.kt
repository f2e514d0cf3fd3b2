package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName on the class is what kotlinx.serialization uses as the type discriminator when
 * Block is encoded polymorphically, so it has to stay as written for stored or sent data to
 * decode. Properties without a default are required: decoding fails with a MissingFieldException
 * if any is absent, so only technical may be omitted from the payload. Fields typed as nullable
 * but with no default, such as lastTaggedInt, audioTemplateVersion, introAudioID and
 * previewAudioID, must still be present in the payload, although they may be JSON null. Renaming a
 * Kotlin property is safe only while its SerialName stays the same.
 */
@Serializable
@SerialName("com.norvorio.coresdk.data.model.remote.Block")
data class Block(
    @SerialName("class_name")  val className: String,
    /** ID of the block */
    val id: Long,
    /** Name of the block */
    val name: String,
    /** SEO name for the block */
    @SerialName("seo_name")  val seoName: String,
    /** URL-safe name for the block */
    @SerialName("url_name")  val urlName: String,
    /** Description of the block */
    val description: String,
    /** Technical details regarding the block */
    val technical: String? = null,
    /** URI where the poster for the video of the block is located */
    val poster: String,
    /** Thumbnail URI for the block */
    val thumbnail: String,
    /** Whether the poster URL is the default one */
    @SerialName("default_poster") val defaultPoster: Boolean,
    /** The video ID */
    @SerialName("video1_id") val video1ID: Long,
    /** MP4 URI for video 1 of the block */
    @SerialName("video1_mp4") val video1Mp4: String,
    /** HLS URI for video 1 of the block */
    @SerialName("video1_hls") val video1HLS: String,
    /** DASH URI for video 1 of the block */
    @SerialName("video1_dash") val video1Dash: String,
    /** Whether video 1 of the block has subtitles available */
    @SerialName("video1_has_subtitles") val video1HasSubtitles: Boolean,
    /** Whether the demo video for the block has subtitles available */
    @SerialName("demo_has_subtitles") val demoHasSubtitles: Boolean,
    /** The duration of the block in seconds */
    @SerialName("duration_seconds") val durationSeconds: Long,
    /** The applied time of the block in seconds */
    @SerialName("applied_seconds") val appliedSeconds: Long,
    /** List of tags associated with the block */
    val tags: List<Tag>,
    /** Indicates whether the block is premium */
    @SerialName("is_premium") val isPremium: Boolean,
    /** Whether the block is published */
    @SerialName("is_published") val isPublished: Boolean,
    @SerialName("published_int") val publishedInt: Long,
    /** Publisher of the block */
    val publisher: String,
    /** True if the block requires some equipment, false if no equipment is required */
    @SerialName("is_equipment_required") val isEquipmentRequired: Boolean,
    /** Equipment required by the block */
    @SerialName("equipment_required") val equipmentRequired: List<String>,

    /** The time the block was last tagged; may be null */
    @SerialName("last_tagged_int") val lastTaggedInt: Int?,

    /** If this block is the only one in a class (no other blocks in that class) */
    @SerialName("is_stand_alone") val isStandAlone: Boolean,

    /** Purpose of the block */
    val purpose: String,

    /** May be null; the audio template version of the block */
    @SerialName("audio_template_version") val audioTemplateVersion: String?,

    @SerialName("intro_audio_id") val introAudioID: Long?,
    @SerialName("preview_audio_id") val previewAudioID: Long?
)
