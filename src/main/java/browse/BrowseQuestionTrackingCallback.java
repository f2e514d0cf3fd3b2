/*
 * Holds a view model, a category, a label and an id provider, and on dispose sends one
 * FeedScrolled tracking event through the view model. The label's first letter is title-cased
 * first, and the id is read from the provider at dispose time rather than at construction.
 */
package browse;

import com.norvorio.community.browse.BrowseQuestionsViewModel;
import com.norvorio.community.data.model.local.TrackingEvent;

import java.util.Locale;

import runtime.ClubProfile2;
import runtime.Disposable;

import text.CharCase;

public final class BrowseQuestionTrackingCallback implements Disposable {
    public final String category;
    public final ClubProfile2 idProvider;
    public final String label;
    public final BrowseQuestionsViewModel viewModel;

    public BrowseQuestionTrackingCallback(BrowseQuestionsViewModel viewModel, String category, String label, ClubProfile2 idProvider) {
        this.viewModel = viewModel;
        this.category = category;
        this.label = label;
        this.idProvider = idProvider;
    }

    @Override
    public final void dispose() {
        String label = this.label;
        // An empty label is sent unchanged. Otherwise only a lowercase first character is
        // converted, with CharCase.titlecase in the default locale, while labels starting with an
        // uppercase letter or a digit, such as "Top" or "3 days", are copied as they are.
        if (label.length() > 0) {
            // Capitalize the first character of the label.
            StringBuilder sb = new StringBuilder();
            char firstChar = label.charAt(0);
            sb.append(Character.isLowerCase(firstChar) ? (Object) CharCase.titlecase(firstChar, Locale.getDefault()) : String.valueOf(firstChar));
            sb.append(label.substring(1));
            label = sb.toString();
        }
        int id = this.idProvider.getId();
        TrackingEvent.FeedScrolled event = new TrackingEvent.FeedScrolled(new TrackingEvent.FeedScrolled.Properties(id, this.category, label));
        this.viewModel.trackEvent(event);
    }
}
