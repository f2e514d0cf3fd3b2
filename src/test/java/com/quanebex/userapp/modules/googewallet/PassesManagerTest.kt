/*
 * Checks PassesManager.toPassesError on 403 failures. A body naming a known error code is expected
 * to become a PassesError of the matching type, and any other body returns the original failure
 * object.
 */
package com.quanebex.userapp.modules.googewallet

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.HttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class PassesManagerTest {
    @Test
    fun forbiddenGenerationWithAKnownCodeBecomesThatPassesError() {
        val forbidden = ApiResult.Failure.ForbiddenFailure(HttpException(403, "{\"errors\":{\"MemberUnder18FromUSA\":\"too young\"}}"))

        val error = PassesManager.toPassesError(forbidden).error as PassesManager.PassesError

        assertEquals(PassesManager.PassErrorType.MEMBER_UNDER_18_FROM_USA, error.errorType)
    }

    @Test
    fun forbiddenGenerationWithoutAKnownCodeIsReturnedUnchanged() {
        val forbidden = ApiResult.Failure.ForbiddenFailure(HttpException(403, "{\"errors\":{\"Other\":\"no\"}}"))

        // assertSame checks the very same instance comes back, not just an equal one.
        assertSame(forbidden, PassesManager.toPassesError(forbidden))
    }
}
