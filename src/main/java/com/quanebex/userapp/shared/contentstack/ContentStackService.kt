/*
 * Fetches page assets from the ContentStack CMS and downloads their images. Each Page pairs a
 * content type uid with the assets wanted from it. getAssets queries that type in the device
 * locale and hands the resulting map to the callback. The helpers then pick one asset's URL out of
 * that map, either through a callback or by suspending. fetchAsset turns such an asset into a
 * Drawable through Coil.
 */
package com.quanebex.userapp.shared.contentstack

import android.content.Context
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.contentstack.sdk.Stack
import com.quanebex.userapp.modules.coaching.data.CoachingService
import contentassets.AssetFetchRequest
import contentassets.AssetResult
import java.util.Locale

/**
 * Reads the app's pages from the ContentStack CMS. Each page is a single content type whose one
 * entry holds the page's assets; results come back through a callback, null when the page could
 * not be read.
 */
class ContentStackService(
    private val context: Context,
    private val stack: Stack,
    private val imageLoader: ImageLoader,
) {
    enum class Page(val item: AssetFetchRequest) {
        /**
         * The welcome page wants a single image. Its URL is what getWelcomeImageUrl resumes with,
         * or null when the page or the asset is missing.
         */
        WelcomePage(AssetFetchRequest("welcome_page", listOf(CSAsset.FullScreenImage))),
        CoachingTab(
            AssetFetchRequest(
                "coaching_tab",
                listOf(CSAsset.FullScreenAsset, CSAsset.NoCoachHeaderImage, CSAsset.DefaultCoachAvatar),
            )
        ),
        GymPass(AssetFetchRequest("gym_pass", listOf(CSAsset.BackgroundImage, CSAsset.FullScreenAsset))),
        GroupTrainingPromo(AssetFetchRequest("group_training_promo", listOf(CSAsset.LearnMoreThumbnailUrl))),
        GeneralCoaching(servicePage("general_coaching")),
        PersonalTraining(servicePage("personal_training")),
        FitnessConsultation(servicePage("fitness_consultation")),
        GroupTraining(servicePage("group_training"));

        /**
         * The when is exhaustive over the coaching services, so a new service does not compile
         * until it is given a page.
         */
        companion object {
            /** The header page of a coaching service. */
            fun forService(service: CoachingService): Page = when (service) {
                CoachingService.GENERAL_COACHING -> GeneralCoaching
                CoachingService.PERSONAL_TRAINING -> PersonalTraining
                CoachingService.FITNESS_CONSULTATION -> FitnessConsultation
                CoachingService.GROUP_TRAINING -> GroupTraining
            }
        }
    }

    /** Reads the request's assets from its page's entry in the device's locale. */
    fun getAssets(request: AssetFetchRequest, onResult: (Map<CSAsset, AssetResult>?) -> Unit) {
        // The query uses the language tag in lower case, so a device set to US English asks for
        // "en-us".
        val locale = Locale.getDefault().toLanguageTag().lowercase(Locale.ROOT)
        stack.contentType(request.entryUid).query().locale(locale)
            .find(EntryAssetsCallback(request, locale, onResult))
    }

    /** The coaching tab's header image URL for a member without a coach. */
    fun getNoCoachHeaderImage(onResult: (String?) -> Unit) =
        getAssets(Page.CoachingTab.item) { onResult(it?.get(CSAsset.NoCoachHeaderImage)?.url) }

    /** The welcome screen's full-screen image URL. */
    suspend fun getWelcomeImageUrl(): String? = kotlin.coroutines.suspendCoroutine { c ->
        getAssets(Page.WelcomePage.item) { c.resumeWith(Result.success(it?.get(CSAsset.FullScreenImage)?.url)) }
    }

    /** Downloads an image asset; a failed download throws its error. */
    suspend fun fetchAsset(asset: AssetResult): Drawable =
        when (val result = imageLoader.execute(ImageRequest.Builder(context).data(asset.url).build())) {
            is SuccessResult -> result.drawable
            is ErrorResult -> throw result.throwable
        }
}

/**
 * The four coaching service pages share one asset list and differ only in their entry uid.
 */
private fun servicePage(entryUid: String) = AssetFetchRequest(
    entryUid,
    listOf(CSAsset.HeaderAsset, CSAsset.HeaderImageAccessibilityLabel, CSAsset.FullScreenAsset),
)
