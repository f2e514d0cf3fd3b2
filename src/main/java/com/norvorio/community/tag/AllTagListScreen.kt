/*
 * Shows every tag group that TagsViewModel loads, each as a header line above a wrapping row of
 * clickable chips that pair a label with a count. The view model's LiveData drives the screen.
 * tags supplies the groups, loading is passed to onSuccess, and errors is passed to onError and
 * then cleared. Loading and screen tracking start once when the screen enters composition. Nothing
 * is drawn until tags holds a non-null list.
 */
package com.norvorio.community.tag

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.flowlayout.FlowRow
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import designsystem.AppColors
import designsystem.AppTypography

@Composable
internal fun AllTagListScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onTagClick: (contentId: String, name: String) -> Unit = { _, _ -> },
    onSuccess: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
) {
    val viewModel = hiltViewModel<TagsViewModel>()
    val tags by viewModel.tags.observeAsState()
    // This runs in the composable body, so onSuccess gets the current loading value on every
    // recomposition where it is non-null, not just when it changes.
    val success by viewModel.loading.observeAsState()
    success?.let { onSuccess?.invoke(it) }
    val error by viewModel.errors.observeAsState()
    error?.let {
        onError?.invoke(it)
        // clearError is called only after onError has received the error, so the caller sees the
        // error before the view model is asked to drop it.
        viewModel.clearError()
    }

    // The Unit key never changes. Loading and tracking therefore run once each time the screen
    // enters composition, and recompositions do not repeat them.
    LaunchedEffect(Unit) {
        viewModel.loadTags()
        viewModel.trackScreen(TrackingScreen.AllTags)
    }

    // The delegated state property is copied to a local so the null check below smart-casts it to
    // a non-null list.
    val tagsValue = tags
    if (tagsValue != null) {
        Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = sdkString(LocalSdkStrings, LocalizationKey.AllTags),
                    modifier = Modifier.padding(vertical = 12.dp).align(Alignment.Center),
                    style = AppTypography.sectionTitle()
                )

                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaBack),
                    modifier = Modifier.align(Alignment.CenterStart).clickable(onClick = onBack)
                )
            }

            LazyColumn {
                // Each group adds two items: a header without a key, then a chip row keyed by the
                // group name. LazyColumn requires distinct keys, so this relies on every group
                // name being unique.
                tagsValue.forEach { tagDto ->
                    item {
                        // In a light theme the header uses the tag background colour. In a dark
                        // theme it uses the surface colour, so it matches the rest of the dark
                        // palette.
                        val backgroundColor = if (MaterialTheme.colors.isLight) AppColors.TagBackground else MaterialTheme.colors.surface
                        Text(
                            text = tagDto.name,
                            modifier = Modifier
                                .background(
                                    color = backgroundColor,
                                    shape = RectangleShape
                                )
                                .fillMaxWidth()
                                .padding(vertical = 12.dp),
                            style = AppTypography.sectionTitle()
                        )
                    }
                    item(key = tagDto.name) {
                        FlowRow(mainAxisSpacing = 12.dp, crossAxisSpacing = 8.dp, modifier = Modifier.padding(bottom = 12.dp)) {
                            // Each review becomes one chip. For example, index 7, label "Food" and
                            // order 3 draw a chip reading "Food" with a badge of 3, and tapping it
                            // calls onTagClick("7", "Food").
                            tagDto.reviews.forEach { content ->
                                TagCountLabel(
                                    tagName = content.index.toString(),
                                    label = content.label,
                                    count = content.order,
                                    onTagClick = onTagClick
                                )
                            }
                        }
                        Divider()
                    }
                }
            }
        }
    }
}

/**
 * Material's Surface overload that takes onClick is marked experimental, which is why the opt-in
 * is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TagCountLabel(
    tagName: String,
    label: String,
    count: Int,
    onTagClick: (contentId: String, name: String) -> Unit
) {
    val colors = MaterialTheme.colors
    // In a light theme, the fill and border share the highlight colour, so the border blends into
    // the chip. In a dark theme, a surface fill sits inside a primary-coloured border.
    val tagContainerColor = if (colors.isLight) AppColors.TagHighlight else colors.surface
    val tagBorderColor = if (colors.isLight) AppColors.TagHighlight else colors.primary
    Surface(
        onClick = { onTagClick(tagName, label) },
        shape = RoundedCornerShape(16.dp),
        color = tagContainerColor,
        border = BorderStroke(1.dp, tagBorderColor),
        elevation = 0.dp
    ) {
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = label, style = AppTypography.countLabel())

            // The inner Surface sets no colour, so it takes Material's default surface colour, and
            // the count shows as a bordered pill next to the label.
            Surface(
                modifier = Modifier.padding(start = 4.dp),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, tagBorderColor),
                elevation = 0.dp
            ) {
                Text(text = count.toString(), modifier = Modifier.padding(horizontal = 12.dp), style = AppTypography.countLabel())
            }
        }
    }
}
