package jalbelio

/** How one query is read: bucketLimit caps Google Fit's buckets, roundEndDate adds back the hour the end was floored by. */
data class QuerySettings(
    val bucketLimit: Int,
    var roundEndDate: Boolean = false,
    var logReads: Boolean = true
)
