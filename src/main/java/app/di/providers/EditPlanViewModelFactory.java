/*
 * Creates a new EditPlanViewModel over the given edit-plan repository on every call, without
 * caching it.
 */
package app.di.providers;

import com.norvorio.programenginesdk.data.repository.EditPlanRepository;
import com.norvorio.programenginesdk.editplan.EditPlanViewModel;

public final class EditPlanViewModelFactory {
  public static EditPlanViewModel newInstance(EditPlanRepository repository) {
    return new EditPlanViewModel(repository);
  }
}
