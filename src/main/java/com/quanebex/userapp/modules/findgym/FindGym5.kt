/*
 * Builds a callback that passes each chosen PlacePrediction to the view model.
 */
package com.quanebex.userapp.modules.findgym

import places.PlacePrediction

fun FindGym5(viewModel: FindGymViewModel) : (PlacePrediction) -> Unit{
    return { prediction ->
        viewModel.onSearchPredictionsSelected(prediction)
    }
}
