/*
 * Shows the first article from ArticleWidgetViewModel as a ContentWithAuthor card and reports
 * loading and error changes to optional callbacks during composition. The caller can ask for a
 * reload by setting the refreshing state to true.
 */
package com.norvorio.community.article

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.content.ContentWithAuthor
import androidx.compose.ui.graphics.Color
import palette.DefaultTitleColor as DefaultFontColor

@Composable
@ExperimentalFoundationApi
fun ArticleWidget(
  modifier: Modifier = Modifier,
  onQuestionClick: ((Int) -> Unit)? = null,
  onAuthorClick: ((Int) -> Unit)? = null,
  onShareClick: ((String?) -> Unit)? = null,
  onLoadingChanged: ((Boolean) -> Unit)? = null,
  onError: ((Throwable?) -> Unit)? = null,
  refreshing: MutableState<Boolean>? = null
) {
  val viewModel: ArticleWidgetViewModel = hiltViewModel()
  // The flow is built the first time the lazy property is read, and it starts as null, so nothing
  // is drawn until a question arrives.
  val question by viewModel.question.value.collectAsState(initial = null)
  // The caller raises this flag to request a reload; it is reset here once handled.
  if (refreshing?.value == true) {
    refreshing.value = false
    viewModel.refreshAllData()
  }
  // This runs on every recomposition, so the callback may receive the same loading value more than
  // once.
  viewModel.loading.observeAsState().value?.let { loading ->
    onLoadingChanged?.invoke(loading)
  }
  // Each non-null error goes to the caller before clearError is called on the view model.
  viewModel.errors.observeAsState().value?.let { throwable ->
    onError?.invoke(throwable)
    viewModel.clearError()
  }

  if (question != null) {
    ContentWithAuthor(
      modifier = modifier,
      showHorizontalScrollView = true,
      questionId = question!!.title,
      textColor = question!!.textColor?.let { Color(it.value.toULong()) } ?: DefaultFontColor,
      pillar = question?.pillar,
      categoryId = question?.id ?: 0,
      imageUrl = question!!.posterUrl,
      onClick = onQuestionClick,
      onAuthorClick = onAuthorClick,
      author = question!!.member,
      categories = question!!.tags,
      likeCount = question?.likedCount ?: 0,
      liked = question?.isLiked ?: false,
      commentCount = question?.commentCount ?: 0,
      onLinkClick = onShareClick,
      onError = onError
    )
  }
}
