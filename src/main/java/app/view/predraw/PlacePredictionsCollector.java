/*
 * Collects lists of place autocomplete predictions from a flow and publishes them on the view
 * model's predictions holder as PlaceSuggestion lists. Each emission becomes a new list that keeps
 * the place id, primary text and full text of every prediction, in the same order.
 */
package app.view.predraw;

import com.quanebex.userapp.modules.findgym.FindGymViewModel;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import places.PlaceSuggestion;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlacePredictionsCollector<T> implements FlowCollector {
    public final FindGymViewModel viewModel;

    public PlacePredictionsCollector(FindGymViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The value must be an Iterable of AutocompletePrediction. Capacity is the collection
        // size, or 10 when the input isn't a collection.
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) value, 10));
        for (Object item : ((Iterable) value)) {
            list.add(new PlaceSuggestion(((AutocompletePrediction) item).getPlaceId(), ((AutocompletePrediction) item).getPrimaryText(null), ((AutocompletePrediction) item).getFullText(null)));
        }
        // Replaces the whole value on each emission; an empty input publishes an empty list.
        viewModel.predictions.setValue(list);
        return Unit.INSTANCE;
    }
}
