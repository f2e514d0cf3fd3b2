/*
 * Builds the rows of a lazy list from one of two image lists: invoke takes firstImages when
 * showFirstList is true and secondImages otherwise, then adds one item per image to the receiving
 * LazyListScope.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.quanebex.userapp.modules.gymdetails.GymImagesItemContent
import com.quanebex.userapp.modules.gymdetails.GymImagesItemKeyFactory
import com.quanebex.userapp.modules.gymdetails.GymImagesKeyMapper
import prisavio.GymImages

/**
 * Emits the first or the second image list as lazy items, depending on [showFirstList].
 */
internal class GymImagesLambda(
    private val firstImages: List<GymImages>,
    private val secondImages: List<GymImages>,
    private val showFirstList: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            val images = if (showFirstList) firstImages else secondImages
            // key is null, so rows are identified by position. GymImagesKeyMapper and
            // GymImagesItemContent both receive the same chosen list, and the item content also
            // receives the flag. An empty list adds no rows.
            items(
                count = images.size,
                key = null,
                contentType = GymImagesKeyMapper(images, GymImagesItemKeyFactory),
                itemContent = ComposableLambdaImpl(-632812321, GymImagesItemContent(images, showFirstList), true),
            )
        }
    }
}
