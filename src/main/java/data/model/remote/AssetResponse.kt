/*
 * Holds one asset record decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * to camelCase properties through SerialName.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a JSON null in any field decodes without error; none has a
 * default, so under default Json settings each key must still be present.
 */
@Serializable
data class AssetResponse(
    @SerialName("class_name") val className: String?,
    val id: Int?,
    val name: String?,
    val filename: String?,
    @SerialName("base_filename") val baseFilename: String?,
    @SerialName("file_size") val fileSize: Int?,
    @SerialName("file_type") val fileType: String?,
    @SerialName("asset_type") val assetType: String?,
    val slot: String?,
    @SerialName("assetable_type") val assetableType: String?,
    @SerialName("assetable_id") val assetableId: Int?,
    val media: String?,
    val uuid: String?,
)
