/*
 * Receives Branch's link-creation result and completes the coroutine suspended in
 * CommunityDeeplinkGenerator. An error resumes the coroutine with a RuntimeException carrying
 * Branch's message. A link is URL-decoded as UTF-8 and delivered only if the coroutine is still
 * active.
 */
package app.community;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;


import logging.AppLogger;

public final class DeeplinkCallback implements Branch.BranchLinkCreateListener {
	public final CancellableContinuation<String> continuation;

	public DeeplinkCallback(CancellableContinuationImpl continuable) {
		continuation = continuable;
	}

	@Override
	public final void onLinkCreate(String str, BranchError error) {
		try {
			if (error != null) {
				AppLogger.instance.logError(error.getMessage(), "Community deeplink generation error");
				Throwable exception = new RuntimeException(error.getMessage());
				continuation.resumeWith(ResultKt.createFailure(exception));
			} else {
				AppLogger.instance.log("Finished Community deeplink generation");

				// Decoding turns escapes back into characters and turns '+' into a space. For
				// example, "a%20b%2Bc" becomes "a b+c".
				String decodedUrl = URLDecoder.decode(str, StandardCharsets.UTF_8.name());
				// A cancelled continuation is skipped rather than resumed with the link.
				if (continuation.isActive()) continuation.resumeWith(decodedUrl);
			}
		} catch (Throwable throwable) {
			// Any throwable from decoding or resuming propagates to Branch's caller without being
			// wrapped.
			throw rethrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The generic cast is erased, so the original throwable object itself is thrown.
		throw (T) thrown;
	}
}
