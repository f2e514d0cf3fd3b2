package contentassets

import com.quanebex.userapp.shared.contentstack.CSAsset

/** The assets to read from one ContentStack entry. */
data class AssetFetchRequest(val entryUid: String, val assets: List<CSAsset>)
