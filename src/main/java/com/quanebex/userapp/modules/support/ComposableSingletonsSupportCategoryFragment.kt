/*
 * Supplies the support category screen's title text and builds a fixed list of categories.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

internal val supportCategoryTitleContent: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.support_category_title)
  )
}

/**
 * Returns three secondary categories in the order they are added: billing question, cancel
 * membership and other. All three use the same gym-membership primary category labelled "Category
 * 1", and their own labels are "Category 1" to "Category 3".
 */
private fun supportCategoryPreviewCategories(): List<SupportSecondaryCategory> {
  val categories = mutableListOf<SupportSecondaryCategory>()
  val primaryType = SupportPrimaryType.GYM_MEMBERSHIP
  categories.add(
    SupportSecondaryCategory(
      SupportSecondaryType.BILLING_QUESTION,
      SupportPrimaryCategory(primaryType, "Category 1"),
      "Category 1"
    )
  )
  categories.add(
    SupportSecondaryCategory(
      SupportSecondaryType.CANCEL_MEMBERSHIP,
      SupportPrimaryCategory(primaryType, "Category 1"),
      "Category 2"
    )
  )
  categories.add(
    SupportSecondaryCategory(
      SupportSecondaryType.OTHER,
      SupportPrimaryCategory(primaryType, "Category 1"),
      "Category 3"
    )
  )
  return categories
}
