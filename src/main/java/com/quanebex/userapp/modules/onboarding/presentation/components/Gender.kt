/*
 * Gender answers with their label resources. The view model resets the default height whenever one
 * is chosen: MALE gets one value and the rest share another.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import options.Option
import resources.asString

enum class Gender(@StringRes val nameResId: Int) : Option {
    MALE(R.string.gender_male),
    FEMALE(R.string.gender_female),
    NON_BINARY(R.string.gender_non_binary),
    DID_NOT_ANSWER (R.string.gender_did_not_answer);

    @Composable
    override fun getName(): String = nameResId.asString()
}
