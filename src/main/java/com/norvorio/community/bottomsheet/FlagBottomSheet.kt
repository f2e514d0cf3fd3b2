/*
 * Renders the body of a bottom sheet for flagging a post and wires it to FlagBottomSheetViewModel.
 * The view model's reasonSelectedState decides whether the given ModalBottomSheetState is shown or
 * hidden. Its errors are passed to onError, and a true flagResponseState opens a confirmation
 * dialog. The first row submits the reason picked earlier through selectReason, and the second row
 * clears that choice, which hides the sheet.
 */
package com.norvorio.community.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Flag
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import colors.AppColors.iconTint as Navy
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import com.norvorio.community.uicomponents.ConfirmationDialog

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FlagBottomSheet(
    sheetState: ModalBottomSheetState,
    onError: ((Throwable) -> Unit)? = null
) {
    val vm: FlagBottomSheetViewModel = hiltViewModel()
    val errorValue = vm.errors.observeAsState().value

    // Each error goes to onError, if one is given, before clearError is called; with no onError,
    // clearError is still called.
    errorValue?.let {
        onError?.invoke(it)
        vm.clearError()
    }

    Column {
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .clickable {
                    // Submits the reason stored by selectReason. With none stored, this only
                    // resets the selection, and that hides the sheet.
                    vm.flagPost()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Flag,
                contentDescription = null,
                tint = Navy
            )
            Text(
                text = sdkString(LocalSdkStrings, LocalizationKey.FlagAsInappropriate),
                modifier = Modifier
                    .padding(start = 24.dp)
                    .padding(vertical = 12.dp)
            )

        }
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .clickable {
                    // Clearing the selection posts false to reasonSelectedState, and the effect
                    // below turns that into sheetState.hide().
                    vm.resetSelection()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = sdkString(LocalSdkStrings, LocalizationKey.AdaClose),
                tint = Navy
            )
            Text(
                text = sdkString(LocalSdkStrings, LocalizationKey.Cancel),
                modifier = Modifier
                    .padding(start = 24.dp)
                    .padding(vertical = 12.dp)
            )

        }
    }
    val show = vm.reasonSelectedState.observeAsState()
    if (show.value == true) {
        // The two LaunchedEffect calls sit in different branches, so each is its own call site:
        // when the value flips, one effect is left and the other starts, even though both are
        // keyed on Unit. The value starts false, so the first composition hides the sheet.
        LaunchedEffect(Unit) {
            sheetState.show()
        }
    } else {
        LaunchedEffect(Unit) {
            sheetState.hide()
        }
    }
    vm.flagResponseState.observeAsState().value?.let {
        if (it) {
            // Shown while flagResponseState holds true; confirming posts false, and that drops the
            // dialog on the next recomposition.
            ConfirmationDialog(
                title = sdkString(LocalSdkStrings, LocalizationKey.FlagResponseDialogTitle),
                message = sdkString(LocalSdkStrings, LocalizationKey.FlagResponseDialogBody),
                onConfirm = {
                    vm.flagResponse.postValue(false)
                }
            )

        }
    }
}
