package app.view.predraw;

import com.quanebex.userapp.modules.findgym.FindGymViewModel;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import base.Unit;

import collections.CollectionMapHelper;

import flow.FlowCollector;

/**
 * Turns each emitted batch of place autocomplete predictions into suggestions and replaces the
 * view model's list.
 */
public final class PlacePredictionsCollector<T> implements FlowCollector {
    public final FindGymViewModel viewModel;

    public PlacePredictionsCollector(FindGymViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Presizes the list from the input, with 10 as the fallback hint.
        ArrayList list = new ArrayList(CollectionMapHelper.sizeOrDefault((Iterable) value, 10));
        for (Object item : ((Iterable) value)) {
            // A null style argument asks for the texts without any styled spans.
            list.add(new PlaceSuggestion(((AutocompletePrediction) item).getPlaceId(), ((AutocompletePrediction) item).getPrimaryText(null), ((AutocompletePrediction) item).getFullText(null)));
        }
        // The whole list is replaced on every emission, so an empty batch clears the suggestions.
        viewModel.predictions.setValue(list);
        return Unit.INSTANCE;
    }
}
