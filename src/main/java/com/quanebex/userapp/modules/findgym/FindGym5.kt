package com.quanebex.userapp.modules.findgym

/**
 * Forwards each chosen prediction to the view model.
 */
fun FindGym5(viewModel: FindGymViewModel) : (SearchPredictionModel) -> Unit{
    return { prediction ->
        viewModel.onSearchPredictionsSelected(prediction)
    }
}
