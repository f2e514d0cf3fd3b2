package app.community;

import app.bridge.MessageFormatter;

import android.content.Context;

import app.data.mapper.TaskFilter;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchShortLinkBuilder;
import io.branch.referral.ServerRequestCreateUrl;
import io.branch.referral.util.LinkProperties;

import java.util.UUID;

import branch.PreferenceStore;

import kotlin.coroutines.Continuation;

import coroutines.CancellableContinuationImpl;

import linkerrors.LinkError;

import logging.AppLogger;

import sdklog.SdkLog;

/**
 * Builds a Branch short link for a community URL and suspends until the link or an error arrives.
 */
public final class CommunityDeeplinkGenerator {
	public final Context context;

	public CommunityDeeplinkGenerator(Context context) {
		this.context = context;
	}

	public final Object generateShortUrl(String url, Continuation<? super String> continuation) throws RuntimeException {
		// The continuation is resumed exactly once, by DeeplinkCallback, in either branch.
		CancellableContinuationImpl continuable = new CancellableContinuationImpl<>(1, TaskFilter.intercepted(continuation));
		continuable.initCancellability();

		BranchUniversalObject item = new BranchUniversalObject();
		item.canonicalIdentifier_ = url;
		item.title_ = "Community deeplink";
		item.localIndexMode_ = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
		item.indexMode_ = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;

		LinkProperties linkProperties = new LinkProperties();
		linkProperties.feature_ = "community";
		// A random UUID in the alias keeps each generated link unique. For example, url "x"
		// becomes "x?linkId=<uuid>".
		linkProperties.alias_ = MessageFormatter.builderOf(url, "?linkId=").append(UUID.randomUUID()).
				toString();

		AppLogger.instance.log("generate short url");

		DeeplinkCallback callback = new DeeplinkCallback(continuable);
		Context context = this.context;

		// With tracking disabled the link is generated synchronously.
		if (PreferenceStore.getInstance(context).preferences.getBoolean("bnc_tracking_state", false)) {
			// In this branch the link is generated synchronously and its result is passed straight
			// to the callback.
			BranchShortLinkBuilder builder = item.getLinkBuilder(context, linkProperties);
			Branch branch = builder.branchReferral_;
			// A missing Branch instance yields a null URL with no error, so the callback receives
			// null and no error.
			String shortUrl = (branch != null) ? branch.generateShortLinkInternal(new ServerRequestCreateUrl(builder.context_, builder.alias_, builder.type_, builder.duration_, builder.tags_,
					builder.channel_, builder.feature_, builder.stage_, builder.campaign_, null, false)) : null;

			callback.onLinkCreate(shortUrl, null);
		}

		else {
			BranchShortLinkBuilder builder = item.getLinkBuilder(context, linkProperties);

			Branch branch = builder.branchReferral_;

			// In the asynchronous path Branch invokes the callback itself once the request
			// completes.
			if (branch != null)
				branch.generateShortLinkInternal(new ServerRequestCreateUrl(builder.context_, builder.alias_, builder.type_, builder.duration_, builder.tags_,
						builder.channel_, builder.feature_, builder.stage_, builder.campaign_, callback, true));
			else {
				// Reports an uninitialized session as LinkError code -101 so the suspended caller
				// fails instead of hanging.
				callback.onLinkCreate(null, new LinkError("session has not been initialized", -101));
				SdkLog
						.warn("Warning: User session has not been initialized");
			}
		}

		// Returns either the resumed value or the COROUTINE_SUSPENDED marker.
		Object result = continuable.getResult();
		return result;
	}
}
