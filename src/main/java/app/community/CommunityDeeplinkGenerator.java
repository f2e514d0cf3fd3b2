/*
 * Turns a content URL into a Branch short link inside a coroutine. generateShortUrl suspends the
 * caller on a cancellable continuation and builds a public Branch object plus link properties. It
 * then hands the continuation to DeeplinkCallback, which resumes it with the decoded link or a
 * failure.
 */
package app.community;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import logging.AppLogger;

public final class CommunityDeeplinkGenerator {
	public final Context context;

	public CommunityDeeplinkGenerator(Context context) {
		this.context = context;
	}

	public final Object generateShortUrl(String url, Continuation<? super String> continuation) throws RuntimeException {
		// The caller's continuation is intercepted so resumption runs on its dispatcher.
		// initCancellability links the wrapper to the caller's job and must run before the result
		// is read.
		CancellableContinuationImpl continuable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
		continuable.initCancellability();
		BranchUniversalObject item = new BranchUniversalObject()
				.setCanonicalIdentifier(url)
				.setTitle("Community deeplink")
				.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
				.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
		LinkProperties linkProperties = new LinkProperties()
				.setFeature("community")
				.setAlias(new StringBuilder(url).append("?linkId=").append(UUID.randomUUID()).toString());
		AppLogger.instance.log("generate short url");
		// Branch calls back with the link, or with an error when the session has not been
		// initialized, so the suspended caller never hangs.
		item.generateShortUrl(context, linkProperties, new DeeplinkCallback(continuable));
		// Returns the suspension marker if the callback has not fired yet. Otherwise it returns
		// the link or throws the failure it was resumed with.
		return continuable.getResult();
	}
}
